/*
 * Tests for staff management: the ManagerStaffActivity list and the ManagerStaffAddActivity form.
 * The form's "type" extra is 0 to add and 1 to edit, and an edit also carries the record as the
 * "bean" extra. Each test scripts the staff endpoints under STAFF and builds the activity directly
 * with Robolectric. It then checks what the backend recorded, using last() to find the newest
 * request of a given method.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.StaffBean;
import com.lanlazo.honey.chain.fragment.main.my.activity.ManagerStaffActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ManagerStaffAddActivity;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Staff: the list opens the add/edit screen; adding needs phone, name and role; editing can delete. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    private static final String STAFF = "/beeToken/merchant/app/merchant/staff/v1";

    @Test
    public void listShowsStaffAndOpensAddAndEdit() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET " + STAFF + "/list", JsonParser.parseString(
                "{records:[{id:'7',userName:'13812345678',nickName:'Ann',roleId:'2',roleName:'店员'}]}"));
        Activity a = Robolectric.buildActivity(ManagerStaffActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        TextView row = list.getChildAt(0).findViewById(com.xuexiang.xui.R.id.tvTitle);
        // The phone is masked to its first three and last four digits with four stars between,
        // followed by the nickname in parentheses.
        assertEquals("138****5678(Ann)", row.getText().toString());

        View editLink = list.getChildAt(0).findViewById(R.id.tvEdit);
        Windows.tap(editLink);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(ManagerStaffAddActivity.class.getName(), edit.getComponent().getClassName());
        // Edit opens the form with type 1 and the row's record. The tvBtn button below opens it
        // with type 0.
        assertEquals(1, edit.getIntExtra("type", -1));
        assertEquals("7", ((StaffBean) edit.getSerializableExtra("bean")).getId());

        a.findViewById(R.id.tvBtn).performClick();
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        BackendStandIn backend = TestBackend.get();
        StringBuilder page = new StringBuilder("{records:[");
        // Twenty records with ids 0 to 19 fill the first page. The comma is skipped before the
        // first record.
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{id:'").append(i).append("',userName:'13812345678',nickName:'Ann'}");
        }
        backend.answer("GET " + STAFF + "/list", JsonParser.parseString(page + "]}"));
        ManagerStaffActivity a = Robolectric.buildActivity(ManagerStaffActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() >= 20);

        // The next list request is answered with status 500 and the message "busy".
        backend.answer("GET " + STAFF + "/list", 500, "busy", null);
        // The request count is taken before the load-more, so the two new requests are found by
        // index.
        int sent = backend.requests().size();
        a.onLoadMore();
        TestBackend.idleUntil(() -> backend.requests().size() > sent);
        TestBackend.drainLateAnswers();
        a.onLoadMore();
        TestBackend.idleUntil(() -> backend.requests().size() > sent + 1);
        // The retry at index sent+1 must ask for pageNum=2 again. This means the failed page did
        // not move the page counter forward.
        assertTrue(backend.requests().get(sent + 1).query.contains("pageNum=2"));
    }

    @Test
    public void addNeedsElevenDigitPhoneNameAndRole() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET " + STAFF + "/role", JsonParser.parseString(
                "[{id:'2',value:'店员',additionalValue:'[\"核销\"]'}]"));
        Activity a = Robolectric.buildActivity(ManagerStaffAddActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        TextView save = a.findViewById(R.id.btnSave);
        ((EditText) a.findViewById(R.id.etPhone)).setText("1381234567");
        ((EditText) a.findViewById(R.id.etName)).setText("Ann");
        // A ten-digit phone keeps save disabled even when a name is present. Eleven digits enable
        // it, but the missing role still stops the save with a toast.
        assertFalse(save.isEnabled());
        ((EditText) a.findViewById(R.id.etPhone)).setText("13812345678");
        assertTrue(save.isEnabled());
        save.performClick();
        assertEquals("请选择子账号角色", ShadowToast.getTextOfLatestToast());

        View role = a.findViewById(R.id.tvTypeDict);
        Windows.tap(role);
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog roles = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list position 0 chooses the only scripted role. Its value becomes the role
        // label, and its id is sent as roleId.
        roles.getListView().performItemClick(null, 0, 0);
        assertEquals("店员", ((TextView) a.findViewById(R.id.tvTypeDict)).getText().toString());
        save.performClick();
        TestBackend.idleUntil(a::isFinishing);
        BackendStandIn.Request post = last(backend, "POST");
        // The new record is posted to the STAFF path itself, with its fields in the query.
        assertEquals(STAFF, post.path);
        assertTrue(post.query, post.query.contains("userName=13812345678") && post.query.contains("roleId=2"));
    }

    @Test
    public void editDeletesAfterConfirm() {
        BackendStandIn backend = TestBackend.get();
        // fromJson reads leniently, so the single-quoted JSON parses into a StaffBean.
        StaffBean staff = new Gson().fromJson(
                "{id:'7',userName:'13812345678',nickName:'Ann',roleId:'2'}", StaffBean.class);
        Activity a = Robolectric.buildActivity(ManagerStaffAddActivity.class,
                new Intent().putExtra("type", 1).putExtra("bean", staff)).setup().get();
        // In edit mode, the form is filled from the bean.
        assertEquals("Ann", ((EditText) a.findViewById(R.id.etName)).getText().toString());
        // In edit mode, tvBtn asks for confirmation, and the DELETE is sent only after the confirm
        // button is clicked.
        a.findViewById(R.id.tvBtn).performClick();
        Windows.top(a).findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        TestBackend.idleUntil(a::isFinishing);
        // The delete targets STAFF plus "/" plus the record id.
        assertEquals(STAFF + "/7", last(backend, "DELETE").path);
    }

    @Test
    public void aRolesPermissionsAllShowSideBySide() {
        // A role with three permissions should produce three cells.
        TestBackend.get().answer("GET " + STAFF + "/role", JsonParser.parseString(
                "[{id:'1',value:'店长',additionalValue:'[\"收款\",\"核销\",\"财务\"]'}]"));
        StaffBean staff = new Gson().fromJson("{id:'7',userName:'13812345678',nickName:'Ann',roleId:'1'}", StaffBean.class);
        Activity a = Robolectric.buildActivity(ManagerStaffAddActivity.class,
                new Intent().putExtra("type", 1).putExtra("bean", staff)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            View role = list.getChildAt(i);
            // Each cell must be visible, end within the list's width, and start at or after the
            // previous cell's right edge, so the cells sit in one row without overlapping.
            assertTrue(role.isShown() && role.getRight() <= list.getWidth() && (i == 0 || role.getLeft() >= list.getChildAt(i - 1).getRight()));
        }
        assertEquals("财务", ((TextView) list.getChildAt(2).findViewById(com.xuexiang.xui.R.id.tvTitle)).getText().toString());
    }

    @Test
    public void roleExplanationOpensAndCloses() {
        TestBackend.get();
        Activity a = Robolectric.buildActivity(ManagerStaffAddActivity.class, new Intent().putExtra("type", 0)).setup().get();
        View explain = a.findViewById(R.id.tvType);
        Windows.tap(explain);
        View popup = Windows.top(a);
        assertEquals("角色说明", ((TextView) popup.findViewById(com.xuexiang.xui.R.id.tvTitle)).getText().toString());
        popup.findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        // Once the popup closes, the topmost window is the activity's own decor view again.
        assertEquals(a.getWindow().getDecorView(), Windows.top(a));
    }

    /**
     * Scans every recorded request and keeps the latest one with the given method. Returns null if
     * none matches.
     */
    private static BackendStandIn.Request last(BackendStandIn backend, String method) {
        BackendStandIn.Request found = null;
        for (BackendStandIn.Request r : backend.requests()) {
            if (r.method.equals(method)) {
                found = r;
            }
        }
        return found;
    }
}
