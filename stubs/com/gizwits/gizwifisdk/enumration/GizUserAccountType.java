// Stand-in for the Gizwits SDK: kinds of user account.
package com.gizwits.gizwifisdk.enumration;

public enum GizUserAccountType {
    GizUserNormal, GizUserPhone, GizUserEmail
}
