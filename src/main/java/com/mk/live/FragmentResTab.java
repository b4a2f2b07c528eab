/*
 * Shows a two-column grid of network images built from a comma-separated string of image
 * addresses, placed inside one reusable FrameLayout container. The grid is built once, only after
 * a page size with non-zero width and the string are both known, and it is then kept. Two call
 * orders reach the same result: if setPageSize runs first, createView builds the grid; if
 * createView runs first, setPageSize builds it because the context is already set. Tapping any
 * cell opens a native route that carries the whole image string.
 */
package com.mk.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.hp.marykay.BaseApplication;
import com.hp.marykay.utils.GlideUtil;
import com.hp.marykay.model.ESize;
import com.mk.live.view.BaseViewWidget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FragmentResTab implements BaseViewWidget
{

    Context context;

    private FrameLayout mViewContent;

    View luaView;
    /**
     * Only its width is checked; a width of zero holds back building the grid.
     */
    ESize pagerSize;

    String resView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if(mViewContent == null){
            mViewContent = new FrameLayout(inflater.getContext());
        }
        context = inflater.getContext();
        // The container is reused across calls, so it is detached from any earlier parent before
        // it is returned, because Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mViewContent.getParent();
        if (parent != null)
            parent.removeView(mViewContent);

        // luaView is cached, so the grid is built at most once; later calls only re-attach it.
        if(luaView==null&&pagerSize!=null&&pagerSize.width!=0&&resView!=null) {
           luaView= createView(resView);

        }
        if(luaView!=null) {
            // The cached grid is still a child of the container from an earlier call, so the
            // container is cleared before the grid is added back.
            mViewContent.removeAllViews();
            mViewContent.addView(luaView);
        }
        return mViewContent;
    }


    /**
     * Needs the container and the context from the other createView, because both are used here
     * for the grid and its dimension lookups. For example, "a.jpg,b.jpg,c.jpg" gives three cells
     * in two columns, and trailing empty pieces after a final comma are dropped by split.
     */
    public View createView(final String data) {
        GridView gridview=new GridView(mViewContent.getContext());
        gridview.setNumColumns(2);
        int pading=(int)context.getResources().getDimension(R.dimen.margin_15);
        gridview.setPadding(pading,pading,pading,pading);
        gridview.setVerticalSpacing((int)context.getResources().getDimension(R.dimen.margin_15));
        gridview.setHorizontalSpacing((int)context.getResources().getDimension(R.dimen.margin_15));
        String[] images=data.split(",");
        GridAdapter adapter=new GridAdapter(images);
        gridview.setAdapter(adapter);
        gridview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The route carries the full string and not the clicked position, so every cell
                // opens the same target.
                String url="mk:///Native?module=liveshow_traininfo&images="+data;
                BaseApplication.getInstance().openUrl(url);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        return gridview;
    }

    public void setPageSize(ESize pagerSize,String resView){
        this.pagerSize=pagerSize;
        this.resView=resView;
        // The context is set only after createView has run, which also guarantees the container
        // exists before the grid is added to it here.
        if(context!=null&&luaView==null&&pagerSize.width!=0){
            luaView=createView(resView);
            mViewContent.addView(luaView);
        }
    }


    public void setArguments(Bundle args) {

    }

    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void destroyView() {

    }


    @Override
    public void destroy() {

    }

    /**
     * Has one cell per split string and reuses a recycled convertView when one is given.
     */
    public class GridAdapter extends BaseAdapter {
        String items[];

       public GridAdapter(String[] items){
            this.items=items;
        }
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.item_train_res,parent,false);
            }
            ImageView imageView=convertView.findViewById(R.id.image);
            GlideUtil.loadNetwork(context,imageView,items[position],0,0,-1,true);
            return convertView;
        }
    }
}
