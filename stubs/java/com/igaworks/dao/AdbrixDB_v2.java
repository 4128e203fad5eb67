// Stand-in for the IGAWorks SDK's com.igaworks.dao.AdbrixDB_v2: only its date format, which CommerceConfig uses.
package com.igaworks.dao;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AdbrixDB_v2 {
    public static final SimpleDateFormat DB_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
}
