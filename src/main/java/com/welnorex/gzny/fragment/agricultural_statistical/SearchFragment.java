/*
 * Filters a city list by keyword and shows the matches in a RecyclerView, with a no-result label
 * when nothing matches. The host first inflates the view, then hands the full list to showCities,
 * which builds a CityAdapter over it. searchCities runs the adapter's filter on a lower-cased
 * keyword. A search that arrives before the list waits in pendingKeyword until showCities applies
 * it. Each filter pass scans the full cities list, so every search starts from the whole list
 * rather than from the previous result.
 */
package com.welnorex.gzny.fragment.agricultural_statistical;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welnorex.gzny.R;
import com.welnorex.gzny.model.CityEntity;
import com.welnorex.gzny.tool.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment
{
    private RecyclerView recyclerView;
    /**
     * Full, unfiltered list set by showCities; it stays null until then, and searchCities uses
     * that null to tell whether the list has arrived.
     */
    private List<CityEntity>cities;
    private String pendingKeyword;//进行搜索，将搜索的关键词存放在待搜索的关键词中  然后在显示城市的时候来进行模糊查询的关键词进行搜索
    private CityAdapter adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view=inflater.inflate(R.layout.fragment_search_city,container,false);
        emptyView= (TextView) view.findViewById(R.id.tv_no_result);
        recyclerView= (RecyclerView) view.findViewById(R.id.recy);
        return view;
    }

    /*
    *  1.将加载城市的集合复制给搜索Fragment的cities中
    *  2.在搜索消息的显示控件中加上适配器
    *  3.有待搜索的关键词pendingKeyword的时候，就在文字过滤过程中传入它进行数据文字过滤
    *
    * */
    public void showCities(List<CityEntity>cityList)
    {
        // This must come before new CityAdapter(), because the adapter's constructor copies this
        // list into displayedCities; recyclerView is set in onCreateView, so the view must already
        // exist.
        this.cities=cityList;
        adapter=new CityAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true); //提高RecyclerView的效率
        recyclerView.setAdapter(adapter);
        // A keyword stored by an earlier searchCities call is applied here, so the first list
        // shown is already filtered.
        if(pendingKeyword!=null)
        {
            adapter.getFilter().filter(pendingKeyword);
        }
    }

    /**
     *@Despreciate:城市列表还没有加载时，将关键词存为待搜索的关键词
     *             否则关键词不为空就进行搜索
     */
    public void searchCities(String keyword)
    {
        if(cities==null)
        {
            pendingKeyword=keyword.toLowerCase();
        }
        else
        {
            // Once the list is loaded, an empty keyword runs no filter, so the rows from the last
            // search stay on screen.
            if (!TextUtils.isEmpty(keyword))
            {
                adapter.getFilter().filter(keyword.toLowerCase());
            }
        }
    }

    private  class CityAdapter extends RecyclerView.Adapter implements Filterable
    {
        /**
         * Rows currently shown; it starts as a copy of the whole list and is replaced by each
         * filter result.
         */
        private List<CityEntity>displayedCities=new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindCityViewHolder((CityViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createCityViewHolder(parent, viewType);
        }

        public CityAdapter()
        {
            displayedCities.clear();
            displayedCities.addAll(cities);
        }
        public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType)
        {
            final CityViewHolder viewHolder=new CityViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_city,parent,false));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // indexes displayedCities as it is after any filtering.
                    int position=viewHolder.getAdapterPosition();
                    ToastUtils.show(getActivity(),"选择了"+displayedCities.get(position).getName());
                }
            });
            return  viewHolder;
        }

        @Override
        public int getItemCount() {
            return  displayedCities.size();
        }

        public void bindCityViewHolder(CityViewHolder holder,int position)
        {
            holder.tvName.setText(displayedCities.get(position).getName());
        }
        class CityViewHolder extends RecyclerView.ViewHolder
        {
            private TextView tvName;

            public CityViewHolder(View itemView)
            {
                super(itemView);
                tvName=(TextView) itemView.findViewById(R.id.tv_name);
            }
        }

        @Override
        public Filter getFilter()
        {
            // A new Filter is made on each call; Android's Filter runs performFiltering on a
            // worker thread and publishResults on the UI thread, so only publishResults touches
            // displayedCities and the views.
            return new Filter() {
                /**
                 *@Despreciate:筛选过程  通过遍历所有的数据进行比对来进行过滤
                 */

                @Override
                protected FilterResults performFiltering(CharSequence keyword)
                {

                    ArrayList<CityEntity> filterData = new ArrayList<>();
                    for (CityEntity cityEntity:cities)
                    {
                        // A city matches when its pinyin begins with the keyword or its name
                        // contains it anywhere; with keyword "sh", a pinyin starting with "sh"
                        // matches even when the name does not contain "sh".
                        if (cityEntity.getPinyin().startsWith(keyword.toString()) || cityEntity.getName().contains(keyword))
                        {
                            filterData.add(cityEntity);
                        }
                    }

                    FilterResults results = new FilterResults();
                    results.count = filterData.size();
                    results.values = filterData;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    ArrayList<CityEntity> data = (ArrayList<CityEntity>) results.values;
                    displayedCities.clear();
                    displayedCities.addAll(data);
                    // INVISIBLE keeps the label's layout space while it is hidden.
                    if (results.count == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
        }
    }
}
