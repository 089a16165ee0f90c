package com.lorvafen.azb.http.beans;

import java.io.Serializable;

/**
 * All counts are strings; parse them before doing arithmetic.
 */
public class HeadStatistic implements Serializable {
    public String totalhouse;//房源总套数
    public String publish;//已发布
    public String unpublish; //未发布
    public String invalid; //失效+待上传+审核不通过+待审核+草稿


    public String totalroom; //房源间数
    public String publishrooms;
    public String unpublishrooms;
    public String invalidrooms;


    public String housetype; //房源类型： 整租， 分租， 合租

}
