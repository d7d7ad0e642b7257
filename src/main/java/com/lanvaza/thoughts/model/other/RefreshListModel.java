/*
 * Pairs a list with a flag that tells whether it is a full REFRESH or an UPDATE.
 */
package com.lanvaza.thoughts.model.other;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class RefreshListModel<T> {
    public static final int REFRESH = 3001;
    public static final int UPDATE = 3002;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RefreshType {
    }

    /**
     * The no-argument setters change only the flag and keep whatever list was set before.
     */
    public void setRefreshType() {
        refreshType = REFRESH;
    }

    public void setUpdateType() {
        refreshType = UPDATE;
    }

    public void setRefreshType(List<T> list) {
        this.refreshType = REFRESH;
        this.list = list;
    }

    public void setUpdateType(List<T> list) {
        this.refreshType = UPDATE;
        this.list = list;
    }

    @RefreshType
    public int refreshType;
    public List<T> list;
}
