/*
 * The answer to getMessages and getNews as Gson reads it: a success flag, the category title and
 * the messages as ObjMessage objects. The list is null when its key is absent.
 */
package com.brameza.xuepay.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页新闻的返回对象: the news category's title and its messages.
 */
public class NewsResponse {

    @SerializedName("success")
    private boolean success;
    @SerializedName("title")
    private String title;
    @SerializedName("list")
    private List<ObjMessage> list;

    public boolean isSuccess() {
        return success;
    }

    public String getTitle() {
        return title;
    }

    public List<ObjMessage> getList() {
        return list;
    }
}
