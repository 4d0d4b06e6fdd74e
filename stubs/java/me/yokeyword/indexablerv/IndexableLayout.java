/*
 * Text is turned into pinyin only through Android's ICU transliterator, which needs API 24 and up,
 * so on older devices every Chinese entry falls under "#". The library converts Chinese to pinyin
 * with its own tables on every API level.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for IndexableRecyclerView's IndexableLayout (not served): a RecyclerView of the
 * adapter's entities grouped under index titles, with an index bar at the right edge. An entity's
 * index is the first letter of its text in pinyin (API 24 and up; else of the text), "#" when not
 * A-Z, and "#" comes last. Compare mode 0 sorts by that letter alone, keeping the given order
 * within a letter; other modes by the whole pinyin. Touching the index bar scrolls to the letter,
 * shown big in the centre while touched after setOverlayStyle_Center. In a grid, titles span the
 * row.
 */
public class IndexableLayout extends FrameLayout {
    private static Transliterator toLatin;
    private final RecyclerView recycler;
    private final LinearLayout indexBar;
    private final List<EntityWrapper<?>> rows = new ArrayList<>();
    private TextView overlay;
    private int compareMode;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        indexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int count = indexBar.getChildCount();
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || count == 0) {
                    if (overlay != null) {
                        overlay.setVisibility(GONE);
                    }
                    return true;
                }
                int i = Math.max(0, Math.min(count - 1, (int) (event.getY() * count / indexBar.getHeight())));
                String letter = ((TextView) indexBar.getChildAt(i)).getText().toString();
                for (int position = 0; position < rows.size(); position++) {
                    if (rows.get(position).data == null && rows.get(position).index.equals(letter)) {
                        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                        } else {
                            recycler.scrollToPosition(position);
                        }
                        break;
                    }
                }
                if (overlay != null) {
                    overlay.setText(letter);
                    overlay.setVisibility(VISIBLE);
                }
                return true;
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return rows.get(position).data == null ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> adapter) {
        adapter.layout = this;
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return rows.size();
            }

            @Override
            public int getItemViewType(int position) {
                return rows.get(position).data == null ? 1 : 0;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == 1 ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final EntityWrapper<T> row = (EntityWrapper<T>) rows.get(position);
                if (row.data == null) {
                    adapter.onBindTitleViewHolder(holder, row.index);
                    return;
                }
                adapter.onBindContentViewHolder(holder, row.data);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.onItemContentClickListener != null) {
                            adapter.onItemContentClickListener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.data);
                        }
                    }
                });
            }
        });
    }

    /** 0: sort by index letter only; any other mode: by the whole pinyin. */
    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    public void setOverlayStyle_Center() {
        if (overlay == null) {
            overlay = new TextView(getContext());
            overlay.setTextSize(36);
            overlay.setTextColor(Color.WHITE);
            overlay.setBackgroundColor(0x99000000);
            overlay.setGravity(Gravity.CENTER);
            overlay.setVisibility(GONE);
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
        }
    }

    /** Indexes and sorts the entities, shows them under their titles and returns the rows. */
    <T extends IndexableEntity> List<EntityWrapper<T>> show(List<T> datas) {
        final Map<EntityWrapper<T>, String> pinyin = new HashMap<>();
        List<EntityWrapper<T>> entities = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            String latin = toPinyin(datas.get(i).getFieldIndexBy());
            char first = latin.isEmpty() ? '#' : latin.charAt(0);
            EntityWrapper<T> entity = new EntityWrapper<>(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#", datas.get(i), i);
            pinyin.put(entity, latin);
            datas.get(i).setFieldPinyinIndexBy(latin.replace(" ", "").toLowerCase(Locale.US));
            entities.add(entity);
        }
        Collections.sort(entities, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                int byIndex = a.index.replace('#', '[').compareTo(b.index.replace('#', '['));
                return byIndex != 0 || compareMode == 0 ? byIndex : pinyin.get(a).compareTo(pinyin.get(b));
            }
        });
        List<EntityWrapper<T>> result = new ArrayList<>();
        indexBar.removeAllViews();
        for (EntityWrapper<T> entity : entities) {
            if (result.isEmpty() || !result.get(result.size() - 1).index.equals(entity.index)) {
                result.add(new EntityWrapper<T>(entity.index, null, -1));
                TextView letter = new TextView(getContext());
                letter.setText(entity.index);
                letter.setTextSize(11);
                letter.setGravity(Gravity.CENTER);
                indexBar.addView(letter);
            }
            result.add(entity);
        }
        rows.clear();
        rows.addAll(result);
        recycler.getAdapter().notifyDataSetChanged();
        return result;
    }

    private static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= 24) {
            if (toLatin == null) {
                toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            text = toLatin.transliterate(text);
        }
        return text.trim().toUpperCase(Locale.US);
    }
}
