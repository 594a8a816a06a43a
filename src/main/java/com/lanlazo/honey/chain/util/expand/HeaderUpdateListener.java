/*
 * Callback that lets callers refresh the docked header's content for a group.
 */
package com.lanlazo.honey.chain.util.expand;

import android.view.View;

public interface HeaderUpdateListener {

    //预固定项目即将显示时调用，
    //让植入者/消费者根据提供的相关信息（分组所在位置等）更新头部以适合项目
    void onHeaderUpdate(View header, int groupPosition, boolean isExpand);
}
