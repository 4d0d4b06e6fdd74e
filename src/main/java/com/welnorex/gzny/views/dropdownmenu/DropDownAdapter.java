/*
 * Builds three item lists for a drop-down filter menu, each starting with an "all" entry, and
 * getView returns a ListView over the list at the menu's index. The first list grows when the
 * dictionary request answers, and the raw reply is also posted on EventBus. A tap stores the menu
 * index and the item's text in the shared FilterDataHolder before calling the listener, so the
 * listener can read which menu fired.
 */
package com.welnorex.gzny.views.dropdownmenu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.welnorex.gzny.event.TextHolder;
import com.welnorex.gzny.model.ListDictModel;
import com.welnorex.gzny.tool.ApiEndpoints;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 问题筛选菜单（ExpertSearchActivity）：0 问题类型（字典 037，向服务器取，并以 TextHolder 发出原文供页面对照 id），
 * 1 作物（传入的关注作物名），2 回复状态。各列表第 0 项为"全部"。
 * 点选后记下 FilterDataHolder 的 position（菜单序号）与 title（选中项文字），再回调 onFilterDone(项序号, 文字, "")。
 */
public class DropDownAdapter implements MenuAdapter {

    private final Context mContext;
    private final String[] titles;
    private final OnFilterDoneListener onFilterDoneListener;
    /**
     * The outer index is the menu index; entries 0 and 1 are growable ArrayLists, while entry 2 is
     * a fixed-size Arrays.asList list.
     */
    private final List<List<String>> menuItems = new ArrayList<>();
    /**
     * Adapter of menu 0, kept so the late dictionary reply can refresh it; it stays null until
     * that menu's view is built.
     */
    private ArrayAdapter<String> typeAdapter;

    public DropDownAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener, List<String> cropNames) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
        menuItems.add(new ArrayList<>(Arrays.asList("全部类型")));
        List<String> crops = new ArrayList<>(Arrays.asList("全部作物"));
        // cropNames must not be null; an empty list leaves only the "all crops" entry.
        crops.addAll(cropNames);
        menuItems.add(crops);
        menuItems.add(Arrays.asList("全部问题", "已回复", "未回复"));
        loadTypes();
    }

    private void loadTypes() {
        OkGo.post(ApiEndpoints.getListDictUrl())
                .tag(mContext)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The raw body is posted before parsing, even when the status check below
                        // fails.
                        EventBus.getDefault().post(new TextHolder(s));
                        ListDictModel model = new Gson().fromJson(s, ListDictModel.class);
                        if (model != null && model.getStatus() == 1) {
                            for (ListDictModel.ParamBean bean : model.getParam()) {
                                menuItems.get(0).add(bean.getName());
                            }
                            // If menu 0's view is not built yet, the names still go into the list
                            // and show once getView wraps it.
                            if (typeAdapter != null) {
                                typeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, FrameLayout parentContainer) {
        ListView listView = new ListView(mContext);
        // ArrayAdapter wraps this list itself, not a copy, so later additions to menu 0 show after
        // notifyDataSetChanged.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, menuItems.get(position));
        if (position == 0) {
            typeAdapter = adapter;
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
                FilterDataHolder.getInstance().position = position;
                FilterDataHolder.getInstance().title = menuItems.get(position).get(item);
                // item is the row index within this menu, and row 0 is the "all" entry in every
                // menu.
                onFilterDoneListener.onFilterDone(item, FilterDataHolder.getInstance().title, "");
            }
        });
        return listView;
    }
}
