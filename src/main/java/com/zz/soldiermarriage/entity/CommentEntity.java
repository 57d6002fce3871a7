/*
 * Holds a name, a type code and a selection flag, and is not parcelable.
 */
package com.zz.soldiermarriage.entity;

/**
 * 评论List
 */
public class CommentEntity {

    public String name;
    public int type;  //1：自己评论，2：回复评论
    public boolean isSelected = false;

    public CommentEntity(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
