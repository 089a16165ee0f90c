/*
 * Response type for an image download; its parseResult reads nothing from the body, so rspType is
 * the only behaviour it adds.
 */
package com.lorvafen.azb.http.response;

import com.lorvafen.azb.http.RspBase;

/**
 * 下载图片
 */
public class RspDownloadImage extends RspBase {


    /**
     * No part of result is read, so this class never changes code, msg or isSuccess here.
     */
    @Override
    public void parseResult(String result) {

    }

    @Override
    public int rspType() {
        return RSP_DOWNLOAD_IMAGE;
    }
}
