/*
 * Feeds a grid of selectable tiles for one of three modes (wallpaper, theme icon or decorate),
 * chosen by showType, which getItemCount, getItemViewType and onBindViewHolder all branch on.
 * Position 0 is a full-width header and position 1 a text tile. List entries therefore start at
 * position 2, or at 3 in decorate mode when the current theme's preview folder has its own
 * decoration, which then takes position 2. One highlighted tile is tracked through lastClickItem
 * and lastClickholder, which the click handlers and binding share. The per-mode curSelected fields
 * let binding restore that highlight after setData clears the click state.
 */
package com.model.creative.launcher.diytheme.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.diytheme.holder.CommonHolder;
import com.model.creative.launcher.diytheme.holder.HeaderViewHolder;
import com.model.creative.launcher.diytheme.model.DecorateBean;
import com.model.creative.launcher.diytheme.model.ThemeIconBeans;
import com.model.creative.launcher.diytheme.ui.DIYThemeView;
import com.model.creative.launcher.diytheme.ui.roundedimageview.RoundedImageView;
import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.theme.store.util.WallpaperUtil;
import com.model.creative.launcher.util.FileUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class DIYThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When this is null at bind time, onBindViewHolder returns at once, so such tiles get neither
     * a click handler nor an image.
     */
    OnItemClickListener mListener;
    private View mHeaderView;

    /**
     * Compared against the DIYThemeView mode constants. With any other value, getItemCount returns
     * datas.size() and every position after 0 has view type 1.
     */
    String showType = DIYThemeView.WALLPAPER; // default show wallpaper
    /**
     * Raw list whose element type follows the mode: WallpaperDataBeans, ThemeIconBeans or
     * DecorateBean, cast during binding.
     */
    private List datas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Tied to the looper of the thread that builds the adapter; each message from setData runs
     * notifyDataSetChanged on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            notifyDataSetChanged();
            return false;
        }
    });
    /**
     * Adapter positions, not list indexes, last clicked in each mode, or -1. Binding uses them
     * only while lastClickItem is -1, to bring the highlight back.
     */
    int curSelectedWallpaper = -1;
    int curSelectedThemeIcon = -1;
    int curSelectedDecorate = -1;
    /**
     * Holder currently showing check_background, or null. It lets a click hide the old highlight
     * without a rebind.
     */
    RecyclerView.ViewHolder lastClickholder = null;
    /**
     * Adapter position of the highlighted tile, -1 after setData; it holds 0 or 1 after a text
     * tile is clicked.
     */
    int lastClickItem = -1;

    /**
     * The inflater is taken once from the given context and reused for every view holder.
     */
    public DIYThemeAdapter(List data, String showtype,Context context) {
        this.datas = data;
        showType = showtype;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Receives the adapter position, so a list index is that position minus 2, or minus 3 for
     * decorations after the decoration tile.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * The refresh is queued before the click state is reset. When called on the handler's thread,
     * the rebind therefore sees lastClickItem -1 and falls back to the curSelected fields. Only
     * the decorate selection is cleared, so wallpaper and theme icon highlights come back when
     * that data is shown again.
     */
    public void setData(List data,String showtype) {
        datas = data;
        showType = showtype;
        mHandler.sendEmptyMessage(0);
        lastClickholder = null;
        lastClickItem = -1;
        if(TextUtils.equals(DIYThemeView.DECORATE,showType)){
            curSelectedDecorate = -1;
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Span sizes are set only for a GridLayoutManager; other managers lay the header out like any
     * tile.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header spans gridManager.getSpanCount() columns; every other item takes one.
                    return (getItemViewType(position) == 0) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommonHolder) {
            if (mListener == null)
                return;
            // The handler keeps the position from bind time and uses it for every later click on
            // this view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Text tiles at 0 and 1 are never highlighted themselves; clicking one hides
                    // the previous tile's check. Example: with position 5 checked, a click on
                    // "Local" hides 5's check, sets lastClickholder to null and lastClickItem to
                    // 1.
                    if(TextUtils.equals(DIYThemeView.WALLPAPER,showType)){
                        curSelectedWallpaper = position;
                        if(position == 0 || position == 1){
                            if(lastClickItem!=position)
                                lastClickItem = position;
                            if(lastClickholder == null) {
                                mListener.onItemClick(position);
                                return;
                            }
                            // lastClickholder can be a text tile, whose TextView has no
                            // check_background, so findViewById returns null and the resulting
                            // NullPointerException is swallowed.
                            try {
                                lastClickholder.itemView.findViewById(R.id.check_background).setVisibility(View.GONE);
                            } catch (NullPointerException e) {}
                            lastClickholder = null;
                            mListener.onItemClick(position);
                            return;
                        }
                    } else if (TextUtils.equals(DIYThemeView.THEMEICON,showType)){
                        curSelectedThemeIcon = position;
                        if(position == 0 || position == 1){
                            if(lastClickItem!=position)
                                lastClickItem = position;

                            if(lastClickholder == null) {
                                mListener.onItemClick(position);
                                return;
                            }

                            try {
                                lastClickholder.itemView.findViewById(R.id.check_background).setVisibility(View.GONE);
                            } catch (NullPointerException e) {}

                            lastClickholder = null;
                            mListener.onItemClick(position);
                            return;
                        }
                    }else if (TextUtils.equals(DIYThemeView.DECORATE,showType)){
                        curSelectedDecorate = position;
                        if(position == 0 || position == 1){
                            if(lastClickItem!=position)
                                lastClickItem = position;

                            if(lastClickholder == null) {
                                mListener.onItemClick(position);
                                return;
                            }

                            try {
                                lastClickholder.itemView.findViewById(R.id.check_background).setVisibility(View.GONE);
                            } catch (NullPointerException e) {}

                            lastClickholder = null;
                            mListener.onItemClick(position);
                            return;
                        }
                    }
                    // For image tiles, check marks change only when another tile is clicked;
                    // clicking the highlighted tile again just notifies the listener.
                    if(lastClickItem!=position){
                        try {
                            holder.itemView.findViewById(R.id.check_background).setVisibility(View.VISIBLE);
                        } catch (NullPointerException e) {}

                        if (lastClickholder != null) {
                            try {
                                lastClickholder.itemView.findViewById(R.id.check_background).setVisibility(View.GONE);
                            } catch (NullPointerException e) {}

                        }
                        lastClickholder = holder;
                        lastClickItem = position;
                    }

                    // Reached by every image tile click, whether or not the highlight moved.
                    mListener.onItemClick(position);
                }
            });
            if (datas != null) {
                    // Holders are recycled, so the reference follows whichever holder now shows
                    // the highlighted position, text tiles included.
                    if(lastClickItem == position){
                        lastClickholder = holder;
                    }
                if(TextUtils.equals(showType,DIYThemeView.WALLPAPER)){
                    //wallpaper
                    if(position == 0 || position == 1) {
                        return;
                    } else {
                        // With no click since setData, the mode's curSelected position decides the
                        // highlight and becomes the click state again. Otherwise lastClickItem
                        // alone decides. Example: curSelectedWallpaper 4 after setData, so the
                        // rebind of position 4 checks it and sets lastClickItem to 4.
                        if(lastClickItem == -1) {
                            if(curSelectedWallpaper == position){
                                lastClickholder = holder;
                                lastClickItem = position;
                                holder.itemView.findViewById(R.id.check_background).setVisibility(View.VISIBLE);
                            }else{
                                holder.itemView.findViewById(R.id.check_background).setVisibility(View.GONE);
                            }
                        } else if(lastClickItem == position){
                            holder.itemView.findViewById(R.id.check_background).setVisibility(View.VISIBLE);
                            lastClickholder = holder;
                            lastClickItem = position;
                        } else{
                            holder.itemView.findViewById(R.id.check_background).setVisibility(View.GONE);
                        }
                        // Position 2 maps to list entry 0, since the header and the "Local" tile
                        // come first.
                        holder.itemView.findViewById(R.id.type_none).setVisibility(View.GONE);
                        ((RoundedImageView)holder.itemView.findViewById(R.id.img)).setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageView img = (ImageView) holder.itemView.findViewById(R.id.img);
                        WallpaperDataBeans item = (WallpaperDataBeans) datas.get(position - 2);
                        // Thumbnail source order: the local file if WallpaperUtil reports it
                        // exists, else the thumb URI, else the default drawable set as background.
                        if (WallpaperUtil.NetWallpaperThumbExists(item.WallpaperThumbPath)) {
                            Picasso.with(context).load(item.WallpaperThumbPath).placeholder(R.drawable.pic_default).into(img);
                        } else if (!TextUtils.isEmpty(item.WallpaperThumbUri)){
                            Picasso.with(context).load(item.WallpaperThumbUri).placeholder(R.drawable.pic_default).into(img);
                        } else {
                            img.setBackgroundResource(R.drawable.pic_default);
                        }
                    }
                }else if(TextUtils.equals(showType,DIYThemeView.THEMEICON)){
                    //themeicon
                    if(position == 0 || position == 1){
                        return;
                    }
                    // Same highlight rules as the wallpaper branch, using curSelectedThemeIcon.
                    if(lastClickItem == -1) {
                        if(curSelectedThemeIcon == position){
                            lastClickholder = holder;
                            lastClickItem = position;
                            holder.itemView.findViewById(R.id.check_background).setVisibility(View.VISIBLE);
                        }else{
                            holder.itemView.findViewById(R.id.check_background).setVisibility(View.GONE);
                        }
                    } else  if(lastClickItem == position){
                        holder.itemView.findViewById(R.id.check_background).setVisibility(View.VISIBLE);
                        lastClickholder = holder;
                        lastClickItem = position;
                    } else{
                        holder.itemView.findViewById(R.id.check_background).setVisibility(View.GONE);
                    }

                    holder.itemView.findViewById(R.id.type_none).setVisibility(View.GONE);
                    ((RoundedImageView)holder.itemView.findViewById(R.id.img)).setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageView img = (ImageView) holder.itemView.findViewById(R.id.img);
                    // List index is position minus 2; Picasso shows the default picture until the
                    // preview loads.
                    ThemeIconBeans iconBeans = (ThemeIconBeans) datas.get(position - 2);
                    Picasso.with(context).load(iconBeans.icon_preview).placeholder(R.drawable.pic_default).into(img);
                }else if(TextUtils.equals(showType,DIYThemeView.DECORATE)){
                    if(position == 0 || position == 1){
                        return;
                    }
                    // Same highlight rules again, using curSelectedDecorate, which setData clears
                    // in this mode.
                    if(lastClickItem == -1) {
                        if(curSelectedDecorate == position){
                            lastClickholder = holder;
                            lastClickItem = position;
                            holder.itemView.findViewById(R.id.check_background).setVisibility(View.VISIBLE);
                        }else{
                            holder.itemView.findViewById(R.id.check_background).setVisibility(View.GONE);
                        }
                    } else  if(lastClickItem == position){
                        holder.itemView.findViewById(R.id.check_background).setVisibility(View.VISIBLE);
                        lastClickholder = holder;
                        lastClickItem = position;
                    } else{
                        holder.itemView.findViewById(R.id.check_background).setVisibility(View.GONE);
                    }

                    // Decorate tiles show type_none, which the other two modes hide.
                    holder.itemView.findViewById(R.id.type_none).setVisibility(View.VISIBLE);
                    ImageView img = (ImageView) holder.itemView.findViewById(R.id.img);
                    int offset = 0;
                    // Decoration tile of the current theme: theme_back_icon.png from its preview
                    // folder, scaled to half width and height (144x144 becomes 72x72) and centred.
                    // If decoding fails, the image is left untouched. It returns before any list
                    // lookup because the tile has no list entry.
                    if(position == 2 && DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme+"_preview")) {
                        //theme_back_icon.png
                        Bitmap mBitmap = BitmapFactory.decodeFile(FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme + "_preview" + "/" + "theme_back_icon.png");
                        if(mBitmap != null){
                            img.setScaleType(ImageView.ScaleType.CENTER);
                            img.setImageBitmap(DIYUtils.scaleBitmap(mBitmap, mBitmap.getWidth()/2, mBitmap.getHeight()/2));
                        }
                        return;
                    }
                    ((RoundedImageView)holder.itemView.findViewById(R.id.img)).setScaleType(ImageView.ScaleType.CENTER);
                    // The offset skips the decoration tile. With it, position 3 reads entry 0;
                    // without it, position 2 does.
                    if (DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme+"_preview")){
                        offset = 1;
                    } else {
                        offset = 0;
                    }
                    DecorateBean decorate = (DecorateBean) datas.get(position - 2 -offset);
                    Picasso.with(context).load(decorate.icon_preview).placeholder(R.drawable.pic_default).into(img);
                }
            }
        }
    }

    /**
     * Builds a text tile: white, centred, 18sp text on the item background drawable.
     */
    private View getTextView(String string) {
        TextView textView = new TextView(context);
        textView.setText(string);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setBackgroundResource(R.drawable.theme_ui_item_background);
        return textView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view is kept in mHeaderView. Types 2 and 4 become "Local" and "None" text
        // tiles, and types 1 and 5 share the theme_preview_item layout.
        if (viewType == 0) {
            mHeaderView = inflater.inflate(R.layout.wallpaper_header_view, parent, false);
            return new HeaderViewHolder(mHeaderView);
        } else if(viewType == 2){
            TextView textView = (TextView) getTextView("Local");
            // A new TextView has no layout params. The layout manager's default ones can be cast
            // and given margins; the view stays unattached, as RecyclerView requires.
            textView.setLayoutParams(((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams());
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) textView.getLayoutParams();
            // setMargins takes pixels, so this margin does not scale with screen density.
            int padding = 5;
            lp.setMargins(padding, padding, padding, padding);
            textView.setLayoutParams(lp);
            return new CommonHolder(textView);
        } else if(viewType == 4){
            TextView textView = (TextView) getTextView("None");
            textView.setLayoutParams(((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams());
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) textView.getLayoutParams();
            int padding = 5;
            lp.setMargins(padding, padding, padding, padding);
            textView.setLayoutParams(lp);
            return new CommonHolder(textView);
        }
        return new CommonHolder(inflater.inflate(R.layout.theme_preview_item, parent, false));
    }

    /**
     * Types: 0 header; 2 "Local" in wallpaper mode; 4 "None" in the other two modes; 5 the
     * decoration tile at position 2 in decorate mode; 1 otherwise. The folder check here, in
     * getItemCount and in the binding offset must agree, which holds while curSelectedTheme and
     * the folder stay unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        if(TextUtils.equals(showType, DIYThemeView.WALLPAPER)){
            if(position == 1){
                return 2;
            }
        }else if(TextUtils.equals(showType, DIYThemeView.THEMEICON)){
            if(position == 1){
                return 4;
            }
        } else if(TextUtils.equals(showType, DIYThemeView.DECORATE)){
            // Position 2 is tested first, but positions 1 and 2 never overlap, so the order does
            // not change the result.
            if (position == 2 && DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme+"_preview")){
                return 5;
            } else if(position == 1){
                return 4;
            }
        }
        return 1;

    }

    /**
     * Null data gives an empty grid. Wallpaper and theme icon modes add 2 for the header and text
     * tile, and decorate mode adds 3 when the decoration tile is shown. Example: 10 decorations
     * plus that tile give 13 positions; the last, 12, reads entry 12-2-1 = 9.
     */
    @Override
    public int getItemCount() {
        if (datas == null)
            return 0;
        if(TextUtils.equals(showType, DIYThemeView.WALLPAPER)){
                return datas.size()+2;
        }else if(TextUtils.equals(showType, DIYThemeView.THEMEICON)){
            return datas.size()+2;
        }else if(TextUtils.equals(showType, DIYThemeView.DECORATE)){
            int addSize = 0;
            if(DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme+"_preview")){
                addSize = 3;
            }else{
                addSize = 2;
            }
            return datas.size() + addSize;
        }
        return datas.size();
    }
}
