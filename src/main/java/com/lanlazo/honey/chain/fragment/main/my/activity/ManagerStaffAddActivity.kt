/*
 * Lets a manager create, edit or delete a staff sub-account through a form with phone, name and
 * role fields. initView reads the "type" and "bean" extras. Type 1 switches to edit mode, fills
 * the form from the StaffBean and adds a delete action; any other value means add mode. The shared
 * roleId ties the parts together: it is seeded from the bean, replaced by the role dialog,
 * required before adding, and sent by both add and update. Each StaffApi callback moves to the UI
 * thread. On success it shows a delayed toast, returns RESULT_OK and finishes; on a failure with a
 * body it opens the explain popup.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.StaffBean
import com.lanlazo.honey.chain.fragment.main.my.w.StaffRoleAdapter
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.StaffApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ActionBar

class ManagerStaffAddActivity : BaseActivity(), TextWatcher {

    /**
     * 1 means editing an existing staff entry; 0, the default when the extra is absent, means
     * adding one.
     */
    var type: Int = 0
        private set
    /**
     * Set only from the "bean" extra. Edit mode, update and delete all dereference it with !!, so
     * edit mode needs that extra.
     */
    private var staff: StaffBean? = null
    /**
     * Horizontal list of the permission strings parsed from the selected role's additionalValue.
     * It is created in initView and refilled whenever a role is chosen or matched.
     */
    var roleAdapter: StaffRoleAdapter? = null
        private set
    private var offlinePopup: ConfirmPopup2? = null
    private var rolePopup: ConfirmPopup2? = null
    private var explainPopup: ConfirmPopup2? = null
    /**
     * Empty until a role is known. An empty value blocks adding but not updating.
     */
    var roleId = ""

    override fun getLayoutId(): Int
        = R.layout.activity_manager_staff_add

    override fun initView() {
        // Both fields share one watcher, so an edit to either re-checks the save button against
        // both lengths. The watchers are registered before the edit-mode setText calls below, so
        // the prefilled values already enable or disable saving.
        findViewById<EditText>(R.id.etPhone).addTextChangedListener(this)
        findViewById<EditText>(R.id.etName).addTextChangedListener(this)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        roleAdapter = StaffRoleAdapter(this, layoutManager)
        roleAdapter!!.setLoadMoreEnabled(false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = roleAdapter

        // Without extras, type stays 0 and staff stays null, which gives add mode.
        if (intent.extras != null) {
            type = intent.extras!!.getInt("type", 0)
            staff = intent.extras!!.getSerializable("bean") as StaffBean?
        }
        if (type == 1) {
            findViewById<ActionBar>(R.id.action_bar).setTitleText("编辑账号", true)
            findViewById<ActionBar>(R.id.action_bar).setBtnTitle("删除")
            findViewById<ActionBar>(R.id.action_bar).setOnTvBtnClickListener { showDeleteConfirm() }
            val tvTypeDict = findViewById<TextView>(R.id.tvTypeDict)
            tvTypeDict.text = staff!!.roleName
            // This must be set before loadStaffRoles runs at the end of initView, because that
            // lookup is skipped while roleId is empty.
            roleId = staff!!.roleId
            findViewById<EditText>(R.id.etName).setText(staff!!.nickName)
            findViewById<EditText>(R.id.etPhone).setText(staff!!.userName)
        }
        findViewById<TextView>(R.id.btnSave).setOnClickListener {
            if (type == 1) {
                updateStaff()
            } else {
                // Only add mode checks for a role; edit mode keeps the bean's role unless the user
                // picks another.
                if (roleId.isEmpty()) {
                    ToastUtil.showCenterToast("请选择子账号角色")
                    return@setOnClickListener
                }
                addStaff()
            }
        }
        findViewById<TextView>(R.id.tvTypeDict).setOnClickListener {
            loadRoleOptions()
        }
        findViewById<TextView>(R.id.tvType).setOnClickListener {
            showRolePopup()
        }
        // In add mode roleId is still empty at this point, so this request only fills the adapter
        // in edit mode.
        loadStaffRoles()
    }

    /**
     * Posts the phone, name and roleId as currently shown; the button is enabled only for an
     * 11-character phone and a non-empty name.
     */
    private fun addStaff() {
        val api = StaffApi()
        api.addStaff2(object : OnHttpResponseListener<Any?> {
            override fun onSuccess(responseDataBean: ResponseDataBean<Any?>?) {
                runOnUiThread {
                    showToast(
                        null,
                        R.layout.toast_success_ui_2,
                        MyApp.getAppContext(),
                        -1,
                        "保存成功",
                        true
                    )
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            // A null failure body gives no feedback at all.
            override fun onFailure(responseDataBean: ResponseDataBean<Any?>?) {
                runOnUiThread {
                    if (responseDataBean != null) {
                        showExplainPopup(responseDataBean.msg)
                    }
                }
            }
        },
            findViewById<EditText>(R.id.etPhone).text.toString(),
            findViewById<EditText>(R.id.etName).text.toString(),
            roleId)
    }

    /**
     * Fetches the roles on each tap of the role field and lists their value texts in a dialog.
     * Responses with a code other than 200 are ignored without any message.
     */
    private fun loadRoleOptions() {
        val api = StaffApi()
        api.getStaffRoles(object : OnHttpResponseListener<List<StaffBean>> {
            override fun onSuccess(responseDataBean: ResponseDataBean<List<StaffBean>>) {
                if (responseDataBean.code == 200) {
                    runOnUiThread {
                        val list = responseDataBean.data as List<StaffBean>

                        val items = ArrayList<String>()
                        for (role in list) {
                            items.add(role.value)
                        }

                        val builder = AlertDialog.Builder(this@ManagerStaffAddActivity)
                        builder.setTitle("选择子账号角色")
                        builder.setItems(items.toTypedArray()) { dialog, which ->
                            roleId = list[which].id
                            val tvTypeDict = findViewById<TextView>(R.id.tvTypeDict)
                            tvTypeDict.text = list[which].value
                            // The new list shadows the outer one only after its declaration, so
                            // list[which] on the right still reads the role list. The result is
                            // the permission strings for the adapter.
                            val list = UserManager.parseStringList(list[which].additionalValue)
                            roleAdapter!!.setData(list)
                            dialog.dismiss()
                        }
                        builder.create().show()
                    }
                }
            }

            override fun onFailure(responseDataBean: ResponseDataBean<List<StaffBean>>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(
                        MyApp.getAppContext(),
                        responseDataBean,
                        toast
                    )
                }
            }
        })
    }

    /**
     * Restores the permission list for the role already held in roleId. If no fetched role id
     * equals roleId, the adapter stays empty; if one matches, its additionalValue fills the
     * adapter.
     */
    private fun loadStaffRoles() {
        val api = StaffApi()
        api.getStaffRoles(object : OnHttpResponseListener<List<StaffBean>> {
            override fun onSuccess(responseDataBean: ResponseDataBean<List<StaffBean>>) {
                if (responseDataBean.code == 200) {
                    runOnUiThread {
                        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(roleId)) {
                            val list = responseDataBean.data as List<StaffBean>
                            for (role in list) {
                                if (role.id == roleId) {
                                    Logger.logError(roleId)
                                    val roles = UserManager.parseStringList(role.additionalValue)
                                    roleAdapter!!.setData(roles)
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(responseDataBean: ResponseDataBean<List<StaffBean>>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(
                        MyApp.getAppContext(),
                        responseDataBean,
                        toast
                    )
                }
            }
        })
    }

    /**
     * The popup is built once, kept in a field and reused; the isShowing check avoids showing a
     * second copy on top.
     */
    private fun showRolePopup() {
        if (rolePopup == null) {
            rolePopup = ConfirmPopup2(this, R.layout.pop_account_role)
        }
        if (!rolePopup!!.isShowing) {
            rolePopup!!.show(window.decorView, Gravity.CENTER)
        }
    }

    /**
     * The title is replaced on every call, so a reused popup shows the latest server message.
     */
    private fun showExplainPopup(error: String) {
        if (explainPopup == null) {
            explainPopup = ConfirmPopup2(this, R.layout.pop_shareholder_card_explain_ui)
            explainPopup!!.setSubmitText("我已知晓")
        }
        explainPopup!!.setTitle(error)
        if (!explainPopup!!.isShowing) {
            explainPopup!!.show(window.decorView, Gravity.CENTER)
        }
    }

    /**
     * Sends the bean's id with the edited phone, name and roleId. roleId is the bean's own value
     * unless a new role was picked.
     */
    private fun updateStaff() {
        val api = StaffApi()
        api.updateStaff(object : OnHttpResponseListener<Any?> {
            override fun onSuccess(responseDataBean: ResponseDataBean<Any?>?) {
                runOnUiThread {
                    showToast(null, R.layout.toast_success_ui_2, MyApp.getAppContext(), -1, "保存成功", true)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            override fun onFailure(responseDataBean: ResponseDataBean<Any?>?) {
                runOnUiThread {
                    if (responseDataBean != null) {
                        showExplainPopup(responseDataBean.msg)
                    }
                }
            }
        }, staff!!.id,
            findViewById<EditText>(R.id.etPhone).text.toString(),
            findViewById<EditText>(R.id.etName).text.toString(),
            roleId)
    }

    /**
     * Reached only from the confirm listener in showDeleteConfirm.
     */
    private fun deleteStaff() {
        val api = StaffApi()
        api.deleteStaff2(object : OnHttpResponseListener<Any?> {
            override fun onSuccess(responseDataBean: ResponseDataBean<Any?>?) {
                runOnUiThread {
                    showToast(null, R.layout.toast_success_ui_2, MyApp.getAppContext(), -1, "已删除", true)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            override fun onFailure(responseDataBean: ResponseDataBean<Any?>?) {
                runOnUiThread {
                    if (responseDataBean != null) {
                        showExplainPopup(responseDataBean.msg)
                    }
                }
            }
        }, staff!!.id)
    }

    // Saving is only possible with an 11-digit phone number and a non-empty name
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Example: a 10-character phone keeps the button disabled even with a name entered; typing
        // the 11th character enables it.
        val phoneLength = findViewById<EditText>(R.id.etPhone).text.toString().length
        val nameLength = findViewById<EditText>(R.id.etName).text.toString().length
        val save = phoneLength == 11 && nameLength > 0
        findViewById<TextView>(R.id.btnSave).isEnabled = save
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }

    /**
     * Created with the looper of the thread that constructs the activity, the main thread, so
     * delayed toasts run there.
     */
    private val handler = Handler()

    private fun showDeleteConfirm() {
        if (offlinePopup == null) {
            offlinePopup = ConfirmPopup2(this, R.layout.pop_shop_offline)
            offlinePopup!!.setTitle("是否删除该账户？")
            // The listener is attached only when the popup is first built, and every later confirm
            // still calls deleteStaff.
            offlinePopup!!.setListener(object : ConfirmPopup2.OnConfirmListener {
                override fun onConfirm() {
                    deleteStaff()
                }
            })
        }
        if (!offlinePopup!!.isShowing) {
            offlinePopup!!.show(window.decorView, Gravity.CENTER)
        }
    }

    /**
     * Callers call this just before finish(). Because of the 400 ms postDelayed, the toast appears
     * after the activity has begun closing, while the handler still holds the runnable.
     */
    fun showToast(
        toast: Toast?,
        layoutIdSuccessUi: Int,
        appContext: Context?,
        centre: Int,
        s: String?,
        b: Boolean
    ) {
        // All toast arguments pass unchanged to ToastUtil.showToastResource.
        handler.postDelayed(Runnable {
            ToastUtil.showToastResource(
                toast,
                layoutIdSuccessUi,
                appContext,
                centre,
                s,
                b
            )
        }, 400)
    }
}
