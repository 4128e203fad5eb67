// Stand-in for the Kakao SDK v1 com.kakao.auth.ApprovalType.
package com.kakao.auth;

public enum ApprovalType {
    INDIVIDUAL, PROJECT
}
