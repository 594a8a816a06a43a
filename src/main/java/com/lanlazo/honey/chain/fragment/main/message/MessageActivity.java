/*
 * Message screen that hosts a single FragmentMsg showing all message types and serves as that
 * fragment's OnMsgCountListener. It hands the fragment one MyDataRequests instance for every
 * request and does nothing with the counts the fragment reports back.
 */
package com.lanlazo.honey.chain.fragment.main.message;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.fragment.main.listener.OnMsgCountListener;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.view.StatusBarUtil;

public final class MessageActivity extends BaseActivity implements OnMsgCountListener {
    /**
     * Created once per activity and returned for every request the fragment makes.
     */
    private final MyDataRequests httpHelper = new MyDataRequests();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this,false);
        // Hosts a single FragmentMsg (all types) in framLayout. commitAllowingStateLoss lets the commit go
        // ahead even after the state has been saved.
        FragmentMsg fragmentMessage = FragmentMsg.newInstance(this, null);
        getSupportFragmentManager().beginTransaction().add(R.id.framLayout, fragmentMessage).show(fragmentMessage).commitAllowingStateLoss();
        // The commit runs later, so the fragment's views and adapter may not exist yet; onVisible
        // null-checks them, and when logged in it still starts a page-1 request.
        fragmentMessage.onVisible();
    }

    @Override
    public MyDataRequests getMyDataHttpHelper() {
        return httpHelper;
    }

    @Override
    public void getMsgCount(Integer msgType, int readCountValue, int unreadCountValue) {
    }
}
