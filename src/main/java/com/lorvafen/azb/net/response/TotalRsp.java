/*
 * Payload holding a count, a typed list and a nested block of user fields, all as public mutable
 * fields.
 */
package com.lorvafen.azb.net.response;

import java.util.List;

@SuppressWarnings("ALL")
public class TotalRsp<T> {
    public int count;
    public List<T> list;
    public OtherInfo userinfo;

    public static class OtherInfo{
        public String callback_phone;
        public String callback_name;
        public String id;
        public String token;
        public String role_back;
    }
}
