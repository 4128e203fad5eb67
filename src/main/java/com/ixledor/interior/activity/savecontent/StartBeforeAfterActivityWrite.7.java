package com.ixledor.interior.activity.savecontent;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.model.ItemPickGroup;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartBeforeAfterActivityWrite extends BaseActivity {


    private ArrayList<ItemPickGroup> detailItems = new ArrayList<>();
    private int currentlem_position = 0;
    private RecyclerView recyclerView;
    private HorizontalPhotoAdapter adapter2;
    public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<>();
    private HttpClient httpClient;
    private LinearLayout closeImageBtn;
    private TextView headerView;

    private TextView infoText, countView;

    private String cSeq = "";

    private int beforeSaveRequest = 99990;
    private int afterSaveRequest = 99991;

    private int Mode = 0;

    private String ncSeq = "";
    //0. 등록
    //1. 수정
    private class TitleWatcher implements TextWatcher {

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            arrBaMW.get(position).title = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    private class ContentWatcher implements TextWatcher {

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            arrBaMW.get(position).content = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /***
     * 사진 글쓰기
     */
    public class SaveBeforeAfterTask extends AsyncTask<String, Void, String> {

        String strReturn = "";
        JSONObject arrParam;

        @Override
        protected String doInBackground(String... strGolf) {
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String strURL = "" + AppConstants2.BEFORE_AFTER_WRITE_MAIN;
                HttpPost httpPost = new HttpPost(strURL);
                HttpPut httpPut = new HttpPut(strURL);

                if (Mode == 0 || Mode == 2) {//등록
                    Logger2.log("", strURL);
                } else if (Mode == 1) {//수정
                    Logger2.log("", strURL);
                }

                CryptoHelper crypto = new CryptoHelper();
                String m_strURLEN = crypto.encryptRsa(UserSession.getMemberSeq(getApplicationContext()));
                m_strURLEN = m_strURLEN.replaceAll("\n","");

                if (Mode == 0 || Mode == 2) {//등록
                    httpPost.addHeader("content-type", "application/json");
                    httpPost.addHeader("mseq",  "" + m_strURLEN);
                    Logger2.log("", strURL);
                } else if (Mode == 1) {//수정
                    httpPut.addHeader("content-type", "application/json");
                    httpPut.addHeader("mseq",  "" + m_strURLEN);
                    Logger2.log("", strURL);
                }

                HttpResponse response = null;

                JSONObject jsonData = new JSONObject();
                if (Mode == 1)
                    jsonData.put("cSeq", "" + cSeq);
                try {
                    if (ncSeq.length() > 0)
                        jsonData.put("ncSeq", "" + ncSeq);
                }catch (Exception ex){

                }


                jsonData.put("title", "" + arrBaMW.get(0).title);
                jsonData.put("space", "" + arrBaMW.get(0).space);
                jsonData.put("pyeong", "" + arrBaMW.get(0).pyeong);
                jsonData.put("type", "" + arrBaMW.get(0).type);
                jsonData.put("place", "" + arrBaMW.get(0).place);
                JSONArray jsonArrStyles = new JSONArray(arrBaMW.get(0).styles);
                jsonData.put("styles", jsonArrStyles);
                // the first entry holds the post data, the rest are the after images
                for(int loop = 0; loop < arrBaMW.size(); loop++){
                    if(loop > 0 && loop < arrBaMW.size()) {
                        if(arrBaMW.get(loop).tags.size() > 0){
                            Logger2.log("", loop + "");
                            JSONArray jsonArr = new JSONArray();
                            for(int loop2 = 0; loop2 < arrBaMW.get(loop).tags.size(); loop2++){
                                JSONObject jsonTag = new JSONObject();
                                try {
                                    jsonTag.put("sort", "" + arrBaMW.get(loop).tags.get(loop2).sort + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    if(arrBaMW.get(loop).scale != 0) {
                                        Logger2.log("", "" + arrBaMW.get(loop).scale);
                                        int xValue;
                                        int yValue;
                                        // scale the tag position to the image size; the 0.83 factor applies to one axis depending on the orientation flag
                                        if(!arrBaMW.get(loop).orientation.equals("0")) {
                                            xValue = arrBaMW.get(loop).tags.get(loop2).pointX / arrBaMW.get(loop).scale;
                                            yValue = (int)(arrBaMW.get(loop).tags.get(loop2).pointY / arrBaMW.get(loop).scale * 0.83);
                                        }else {
                                            xValue = (int)(arrBaMW.get(loop).tags.get(loop2).pointX / arrBaMW.get(loop).scale * 0.83);
                                            yValue = arrBaMW.get(loop).tags.get(loop2).pointY / arrBaMW.get(loop).scale;
                                        }

                                        Logger2.log("", "" + xValue);
                                        Logger2.log("", "" + yValue);

                                        Logger2.log("", " : " + arrBaMW.get(loop).tags.get(loop2).pointX);
                                        Logger2.log("", "" + arrBaMW.get(loop).tags.get(loop2).pointY);
                                        try {
                                            jsonTag.put("pointX", "" + xValue + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            jsonTag.put("pointY", "" + yValue + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            jsonTag.put("labelX", "" + xValue + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            jsonTag.put("labelY", "" + yValue + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            jsonTag.put("pointX", "" + arrBaMW.get(loop).tags.get(loop2).pointX + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            jsonTag.put("pointY", "" + arrBaMW.get(loop).tags.get(loop2).pointY + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            jsonTag.put("labelX", "" + arrBaMW.get(loop).tags.get(loop2).labelX + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            jsonTag.put("labelY", "" + arrBaMW.get(loop).tags.get(loop2).labelY + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("text", "" + arrBaMW.get(loop).tags.get(loop2).text + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("linkUrl", "" + arrBaMW.get(loop).tags.get(loop2).linkUrl + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("colorText", "" + arrBaMW.get(loop).tags.get(loop2).colorText + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("colorBg", "" + arrBaMW.get(loop).tags.get(loop2).colorBg + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("subKeyword", "" + arrBaMW.get(loop).tags.get(loop2).subKeyword + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("searchKeyword", "" + arrBaMW.get(loop).tags.get(loop2).searchKeyword + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("mapid", "" + arrBaMW.get(loop).tags.get(loop2).mapid + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("pmappedYn", "" + arrBaMW.get(loop).tags.get(loop2).pmappedYn + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("tSeq", "" + arrBaMW.get(loop).tags.get(loop2).tSeq + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("cSeq", "" + arrBaMW.get(loop).tags.get(loop2).cSeq + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("imageSeq", "" + arrBaMW.get(loop).tags.get(loop2).imageSeq + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("mallType", "" + arrBaMW.get(loop).tags.get(loop2).mallType + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("houseUrl", "" + arrBaMW.get(loop).tags.get(loop2).houseUrl + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("goodsNo", "" + arrBaMW.get(loop).tags.get(loop2).goodsNo + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                jsonArr.put(jsonTag);
                                Logger2.log("", "");
                            }
                            try {
                                arrParam.getJSONArray("afterFiles").getJSONObject(loop-1).put("tags", jsonArr);
                            }catch (JSONException ex){
                                ex.printStackTrace();
                            }
                            try {
                                if(Mode == 1 && arrBaMW.get(loop).imageSeq.length() > 0){
                                    arrParam.getJSONArray("afterFiles").getJSONObject(loop-1).put("imageSeq", arrBaMW.get(loop).imageSeq);
                                }
                            }catch(JSONException ex){
                                ex.printStackTrace();
                            }
                        }

                        try {
                            if(arrBaMW.get(loop).content.length() > 0){
                                arrParam.getJSONArray("afterFiles").getJSONObject(loop-1).put("content", "" + arrBaMW.get(loop).content);
                            }
                        }catch (JSONException ex){
                            ex.printStackTrace();
                        }
                    }
                }

                try {
                    jsonData.put("beforeImages", arrParam.getJSONArray("beforeFiles"));
                }catch (JSONException ex){
                   ex.printStackTrace();
                }
                try {
                    jsonData.put("afterImages", arrParam.getJSONArray("afterFiles"));
                }catch (JSONException ex){
                    ex.printStackTrace();
                }

                Logger2.log("", "" + jsonData.toString());

                StringEntity postBody = new StringEntity(jsonData.toString(), "UTF-8");



                if (Mode == 0 || Mode == 2) {//등록
                    httpPost.setEntity(postBody);
                    response = FirebasePerfHttpClient.execute(httpClient, httpPost);
                } else if (Mode == 1) {//수정
                    httpPut.setEntity(postBody);
                    response = FirebasePerfHttpClient.execute(httpClient, httpPut);
                }

                strReturn = EntityUtils.toString(response.getEntity());
                return null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    
}
