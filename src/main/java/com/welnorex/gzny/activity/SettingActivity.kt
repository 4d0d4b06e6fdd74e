/*
 * Shows the settings screen: the image cache size, a cache-clear row, a back button and a logout
 * button. onCreate inflates the layout and then runs initViews, which binds the views and sets
 * their click listeners. Cache clearing stays on the device, while logout sends the stored
 * username to the logout endpoint. When the server reports status 1, the stored session is wiped,
 * MainActivity and this screen close, and LoginActivity opens.
 */
package com.welnorex.gzny.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.welnorex.gzny.BaseActivity
import com.welnorex.gzny.MainActivity
import com.welnorex.gzny.R
import com.welnorex.gzny.callback.ProgressCallback
import com.welnorex.gzny.model.SimpleModel
import com.welnorex.gzny.tool.ApiEndpoints
import com.welnorex.gzny.tool.glide.CacheManager
import com.welnorex.gzny.tool.tools.GsonUtils
import com.welnorex.gzny.tool.tools.SpUtils
import com.welnorex.gzny.tool.tools.ToastUtils
import com.lzy.a.a_2
import com.lzy.a.b.e
import okhttp3.Call
import okhttp3.Response

class SettingActivity : BaseActivity(), View.OnClickListener {

    private var tvBack: TextView? = null
    private var cache: TextView? = null
    private var rl2: RelativeLayout? = null
    private var goout_login: TextView? = null

    override fun initViews() {
        cache = findViewById(R.id.cache) as TextView
        tvBack = findViewById(R.id.tv_back) as TextView
        tvBack!!.setOnClickListener(this)
        rl2 = findViewById(R.id.rl2) as RelativeLayout
        rl2!!.setOnClickListener(this)
        goout_login = findViewById(R.id.goout_login) as TextView
        goout_login!!.setOnClickListener(this)
        // The label is filled once here, from the size CacheManager reports at the moment the
        // screen opens.
        cache!!.setText("已使用" + CacheManager.getInstance().cacheSize)
        // This listener replaces the Activity listener set just above, so rl2 clicks run this code
        // and never reach onClick.
        rl2!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val clearCache = CacheManager.getInstance().clearCache()
                if (clearCache) {
                    ToastUtils.showToast(this@SettingActivity.mContext, "清除缓存成功")
                    // After a successful clear, the label is set to zero directly rather than
                    // asking CacheManager for the size again.
                    cache!!.setText("已使用0M")
                } else {
                    ToastUtils.showToast(this@SettingActivity.mContext, "清除缓存失败")
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // initViews must run after setContentView because findViewById needs the inflated layout.
        // Any exception is swallowed, which can leave the view fields null.
        try {
            this.initViews()
        } catch (e: Exception) {
        }

    }

    /**
     * 退出登录
     */
    fun logout() {
        // Sends the value stored under USERNAME as the username parameter. The progress callback
        // is tied to this Activity.
        a_2.jD(ApiEndpoints.getLogoutUrl()).b("username", SpUtils.getString(mContext, "USERNAME")).b(e.NO_CACHE).a(object : ProgressCallback<String>(this, "正在退出登录") {
            override fun a(s: String, call: Call, response: Response) {
                try {
                    val registerModel = GsonUtils.fromJson(s, SimpleModel::class.java)
                    // Only status 1 counts as success. A null parse result, or an exception thrown
                    // while parsing, shows nothing to the user.
                    if (registerModel != null && registerModel.status == 1) {

                        // Each session key is reset, including the saved USERNAME and PASSWORD, so
                        // later reads see a logged-out state.
                        SpUtils.putBoolean(this@SettingActivity.mContext, "is_login", false)
                        SpUtils.putString(this@SettingActivity.mContext, "accountRole", "")
                        SpUtils.putString(this@SettingActivity.mContext, "accountHeader", "")
                        SpUtils.putString(this@SettingActivity.mContext, "accountId", "")
                        SpUtils.putString(this@SettingActivity.mContext, "accountNickname", "")
                        SpUtils.putString(this@SettingActivity.mContext, "accountBirth", "")
                        SpUtils.putString(this@SettingActivity.mContext, "accountAddress", "")
                        SpUtils.putString(this@SettingActivity.mContext, "accountEmail", "")
                        SpUtils.putString(this@SettingActivity.mContext, "USERNAME", "")
                        SpUtils.putString(this@SettingActivity.mContext, "PASSWORD", "")
                        SpUtils.putString(this@SettingActivity.mContext, "userLevel", "")
                        SpUtils.putString(this@SettingActivity.mContext, "levelPcd", "")
                        SpUtils.putString(this@SettingActivity.mContext, "INTEGRATE", "")
                        // MainActivity is closed through its static instance, so going back from
                        // LoginActivity cannot return to it. The extra "loc" names MainActivity
                        // for LoginActivity.
                        MainActivity.instance.finish()
                        val intent = Intent(this@SettingActivity.mContext, LoginActivity::class.java)
                        intent.putExtra("loc", "MainActivity")
                        this@SettingActivity.startActivity(intent)
                        this@SettingActivity.finish()
                    } else if (registerModel != null && registerModel.status != 1) {
                        ToastUtils.showToast(this@SettingActivity.mContext, registerModel.message)
                    }
                } catch (e: Exception) {
                }

            }

            override fun a(call: Call?, response: Response?, e: Exception?) {
                super.a(call, response, e)
                // Runs after the superclass handling of a failed request and shows the exception
                // message.
                ToastUtils.showToast(this@SettingActivity.mContext, e!!.message)
            }
        })

    }

    /**
     * Only the back and logout buttons reach this method, because rl2 has its own listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back -> finish()
            R.id.goout_login -> logout()
        }
    }
}
