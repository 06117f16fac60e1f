/*
 * Titled model holding a list of ActiveGroupHandler.GroupEntity groups, which its setter stores by
 * reference.
 */
package com.jm.android.jumei.carddata;

import com.jm.android.jumei.handler.ActiveGroupHandler;

import java.util.List;

/**
 * 分组模型，含有标题及多个分组
 */
public class GroupListModel extends BaseModel {
    private List<ActiveGroupHandler.GroupEntity> groups;

    public void setGroups(List<ActiveGroupHandler.GroupEntity> groups) {
        this.groups = groups;
    }
}
