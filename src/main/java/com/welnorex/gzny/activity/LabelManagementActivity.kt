/*
 * Shows the crop labels returned by the server as selectable tags, marks those the server flags as
 * already chosen, and sends the chosen crop ids back. onCreate sets the layout and calls
 * initViews, which wires the tag layout and starts loadCropList. The tag listener keeps listCrop,
 * selectNum and the two flags in step with the current selection. The confirm click checks the
 * flags before calling submitLabels, which on success posts two events and closes the screen.
 */
package com.welnorex.gzny.activity

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.welnorex.gzny.BaseActivity
import com.welnorex.gzny.R
import com.welnorex.gzny.adapter.TagAdapter
import com.welnorex.gzny.event.CropChangeEvent
import com.welnorex.gzny.event.FieldOrderEvent
import com.welnorex.gzny.callback.ProgressCallback
import com.welnorex.gzny.model.CropListModel2
import com.welnorex.gzny.model.SimpleModel
import com.welnorex.gzny.tool.ApiEndpoints
import com.welnorex.gzny.tool.tools.GsonUtils
import com.welnorex.gzny.tool.tools.LogUtils
import com.welnorex.gzny.tool.tools.SpUtils
import com.welnorex.gzny.tool.tools.ToastUtils
import com.welnorex.gzny.views.flowtag.FlowTagLayout
import com.welnorex.gzny.views.flowtag.OnTagSelectListener
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.StringCallback
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class LabelManagementActivity : BaseActivity(), View.OnClickListener {

    private var tv_back: TextView? = null
    private var tv_confirm: TextView? = null
    private var flowLayout: FlowTagLayout? = null
    private var tagAdapter: TagAdapter<String>? = null
    /**
     * Set to false when more than three tags are selected, which blocks submission in onClick;
     * starts true.
     */
    private var flag = true
    /**
     * Set to false when the selection becomes empty, which blocks submission; starts true, so
     * confirming before touching any tag sends the preselected ids.
     */
    private var flag2 = true
    private val emptyText = ""
    private val emptyName = ""
    private val emptyValue = ""
    /**
     * Tag positions the server marks as selected, filled in loadCropList and passed to the layout
     * as its initial selection.
     */
    private var selectedList: MutableList<Int>? = null
    /**
     * Crop ids that submitLabels sends; filled from the preselected crops on load, then replaced
     * by each selection change of one to three tags.
     */
    private var listCrop: MutableList<String>? = null
    /**
     * Server crop entries in the same order as the tag names, so a tag position indexes straight
     * into this list.
     */
    private var crops: MutableList<CropListModel2.ParamBean>? = null
    /**
     * Number of ids from the latest selection; stays -1 until the listener first fires.
     */
    private var selectNum = -1

    override fun initViews() {
        crops = mutableListOf()
        listCrop = ArrayList()
        selectedList = ArrayList()
        tv_back = findViewById(R.id.tv_back) as TextView
        tv_back!!.setOnClickListener(this)
        tv_confirm = findViewById(R.id.tv_confirm) as TextView
        tv_confirm!!.setOnClickListener(this)
        flowLayout = findViewById(R.id.flow_layout) as FlowTagLayout
        tagAdapter = TagAdapter(this)
        // multiple selection
        flowLayout!!.setTagCheckedMode(2)
        flowLayout!!.setAdapter(tagAdapter)
        // The listener's selectedList parameter shadows the field of the same name, so this block
        // works only on the positions reported by the layout.
        flowLayout!!.setOnTagSelectListener(OnTagSelectListener { parent, selectedList ->
            if (selectedList != null && selectedList.size > 0) {
                flag2 = true
                val stringBuilder = StringBuilder()
                for (position in selectedList) {
                    stringBuilder.append(crops!![position].id)
                    stringBuilder.append(",")
                }
                LogUtils.e("StringBuilder", "" + stringBuilder.toString())
                // Drops the trailing comma: positions [0, 2] with ids "5" and "9" build "5,9,",
                // which becomes "5,9" and splits into two ids.
                val lableStr = stringBuilder.substring(0, stringBuilder.length - 1)
                LogUtils.e("lableList1=", "lableList1=$lableStr")
                val strings = lableStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                LogUtils.e("lableList2=", "lableList2=" + strings.size)
                selectNum = strings.size
                if (strings.size == 1) {
                    listCrop!!.clear()
                    listCrop!!.add(strings[0])
                } else if (strings.size == 2) {
                    listCrop!!.clear()
                    listCrop!!.add(strings[0])
                    listCrop!!.add(strings[1])
                } else if (strings.size == 3) {
                    listCrop!!.clear()
                    listCrop!!.add(strings[0])
                    listCrop!!.add(strings[1])
                    listCrop!!.add(strings[2])
                }
                LogUtils.e("lableList3=", "lableList3=" + listCrop!!.size)
                // With four or more tags none of the size branches above match, so listCrop keeps
                // its previous ids while flag turns false.
                if (selectedList.size > 3) {
                    flag = false
                    Snackbar.make(parent, "您最多只能选择3项", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show()
                } else if (selectedList.size >= 1 && selectedList.size <= 3) {
                    flag = true
                }
            } else {
                // No tag is selected, so confirming will show a toast instead of submitting.
                flag2 = false
                Snackbar.make(parent, "没有选择标签", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show()
            }
        })
        loadCropList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_label_management)
        // setContentView must run first because initViews looks up views from that layout.
        try {
            initViews()
        } catch (e: Exception) {

        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back -> finish()
            R.id.tv_confirm -> {
                LogUtils.e("selectNum", "" + "" + listCrop!!.size.toString())
                // The too-many check comes before the empty check; both flags are only changed by
                // the tag listener.
                if (!flag) {
                    ToastUtils.show(mContext, "您最多只能选择3项标签")
                    return
                }
                if (!flag2) {
                    ToastUtils.show(mContext, "至少选择一项标签")
                    return
                }
                submitLabels()
            }
        }
    }

    fun loadCropList() {
        // Emptied before the request; the success handler then replaces it with the server list.
        crops!!.clear()
        OkGo.get(ApiEndpoints.getListCropUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .cacheKey("CropsList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(object :ProgressCallback(this,"正在获取角色标签"){
                    override fun onSuccess(s: String, call: Call, response: Response) {
                        try {
                            LogUtils.e("CropList=", "CropList=" + s)
                            val model = GsonUtils.fromJson(s,CropListModel2::class.java)
                            if (model != null && model.status == 1) {
                                // crops is reassigned before the names are built, keeping tag
                                // positions and crop indexes aligned for the listener.
                                crops = model.param
                                val cropNames = crops!!.map { it.name }

                                val all = ArrayList<Int>()
                                for (i in cropNames.indices) {
                                    // Only a selected value equal to the string "true" counts as
                                    // preselected.
                                    if (TextUtils.equals(crops!![i].selected, "true")) {
                                        all.add(i)
                                    }
                                }
                                for (i in all) {
                                    selectedList!!.add(i)
                                }

                                LogUtils.e("allInteger2", "" + "" + selectedList!!.size.toString())
                                var i = 0
                                // Upper bound is the last index; with no preselected crops it is
                                // -1 and the loop does not run, while with positions [1, 3] it
                                // adds the ids of crops 1 and 3.
                                val size = selectedList!!.size - 1
                                while (i <= size) {
                                    listCrop!!.add(crops!![selectedList!!.get(i)].id)
                                    LogUtils.e("allInteger", listCrop!![i])
                                    if (i == size) {
                                        break
                                    }
                                    i++
                                }

                                tagAdapter!!.replaceItems(cropNames)
                                // Existing selection is cleared before the preselected positions
                                // are applied.
                                flowLayout!!.clearSelection()
                                flowLayout!!.setSelectedPositions(selectedList)
                            } else if (model != null && model.status != 1) {
                                // Any status other than 1 shows the server's message and leaves
                                // the tags unchanged.
                                ToastUtils.show(mContext, model.message)
                            }
                        }catch (e:Exception){

                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)

                    }
                })
    }

    fun submitLabels() {
        // Only used for logging; the request below sends listCrop itself.
        var listLabels: String = listCrop!!.toString()
        LogUtils.e("listCrop", "" + listLabels)
        OkGo.get(ApiEndpoints.getUpdLabelUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .addUrlParams("crops", listCrop)
                .cacheKey("getUpdLabel")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String, call: Call, response: Response) {
                        try {
                            var result = GsonUtils.fromJson(s, SimpleModel::class.java)
                            if (result != null && result.status == 1) {
                                ToastUtils.show(mContext, result.message)
                                // Both events are posted before finish so subscribers learn of the
                                // new labels while this screen closes.
                                EventBus.getDefault().post(FieldOrderEvent())
                                EventBus.getDefault().post(CropChangeEvent())
                                finish()
                            } else if (result != null && result.status != 1) {
                                // A status other than 1 keeps the screen open with the server's
                                // message.
                                ToastUtils.show(mContext, result.message)
                            }
                        }catch (e:Exception){

                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                        super.onError(call, response, e)
                        // Shows the exception's message after the base callback has handled the
                        // error.
                        ToastUtils.show(mContext,e!!.message)
                    }

                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter reference; the layout selection is cleared next.
        tagAdapter=null
        flowLayout!!.clearSelection()
    }
}
