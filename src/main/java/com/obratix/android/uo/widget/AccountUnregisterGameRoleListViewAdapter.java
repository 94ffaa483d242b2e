/*
 * Supplies role records to a list, one row each, showing role name, server, level and time.
 * getView inflates a row only when no recycled view is passed, caches its seven text views in a
 * ViewHolder stored as the row's tag, and on reuse reads them back from the tag. A null or empty
 * field hides its text view and, for name, server and level, its matching point view; a missing
 * time additionally hides one point view chosen by precedence. A list with exactly one record gets
 * a 48dp row height.
 */
package com.obratix.android.uo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class AccountUnregisterGameRoleListViewAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * May be null: getCount then reports 0 and getItem returns null.
     */
    private List<AccountUnregisterGameRoleModel> modelList;

    public AccountUnregisterGameRoleListViewAdapter(Context context, List<AccountUnregisterGameRoleModel> modelList) {
        this.mContext = context;
        this.modelList = modelList;
    }

    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3562, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            return this.modelList != null ? this.modelList.size() : 0;
        }
    }

    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 3563, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            // A position outside the list makes List.get throw instead of returning null.
            return this.modelList != null ? this.modelList.get(position) : null;
        }
    }

    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row slot, not the record.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 3564, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            AccountUnregisterGameRoleListViewAdapter.ViewHolder holder;
            if (convertView == null) {
                holder = new AccountUnregisterGameRoleListViewAdapter.ViewHolder();
                // Inflated against parent without attaching, so the row keeps layout params from
                // the parent type, which the height step below edits.
                convertView = LayoutInflater.from(this.mContext).inflate(ResourceUtil.getLayoutId(this.mContext, "bsgame_activity_account_unregister_game_role"), parent, false);
                holder.name = (TextView) convertView.findViewById(ResourceUtil.getId(this.mContext, "bsgame_account_unregister_game_role_name"));
                holder.server = (TextView) convertView.findViewById(ResourceUtil.getId(this.mContext, "bsgame_account_unregister_game_role_server"));
                holder.level = (TextView) convertView.findViewById(ResourceUtil.getId(this.mContext, "bsgame_account_unregister_game_role_level"));
                holder.createTime = (TextView) convertView.findViewById(ResourceUtil.getId(this.mContext, "bsgame_account_unregister_game_role_time"));
                holder.namePoint = (TextView) convertView.findViewById(ResourceUtil.getId(this.mContext, "bsgame_account_unregister_game_role_name_point"));
                holder.levelPoint = (TextView) convertView.findViewById(ResourceUtil.getId(this.mContext, "bsgame_account_unregister_game_role_level_point"));
                holder.serverPoint = (TextView) convertView.findViewById(ResourceUtil.getId(this.mContext, "bsgame_account_unregister_game_role_server_point"));
                // Stored as the tag so a recycled row skips these lookups in the else branch.
                convertView.setTag(holder);
            } else {
                holder = (AccountUnregisterGameRoleListViewAdapter.ViewHolder) convertView.getTag();
            }

            if (this.modelList != null) {
                ViewGroup.LayoutParams lp = convertView.getLayoutParams();
                // The height is converted from 48dp with the display metrics: at density 2.0 that
                // is 96 pixels. Lists of other sizes leave the params untouched.
                if (this.modelList.size() == 1) {
                    lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0F, this.mContext.getResources().getDisplayMetrics());
                    convertView.setLayoutParams(lp);
                }
            }

            // Every branch below sets text, an empty string included, so a recycled row does not
            // keep the earlier record's value in a hidden field.
            AccountUnregisterGameRoleModel aurm = this.modelList.get(position);
            if (aurm != null) {
                // TextUtils.isEmpty is true for null too, so a null name also hides the name and
                // its point.
                if (!TextUtils.isEmpty(aurm.role_name)) {
                    holder.name.setVisibility(View.VISIBLE);
                    holder.namePoint.setVisibility(View.VISIBLE);
                    holder.name.setText(aurm.role_name);
                } else {
                    holder.name.setVisibility(View.GONE);
                    holder.namePoint.setVisibility(View.GONE);
                    holder.name.setText("");
                }

                if (!TextUtils.isEmpty(aurm.server_name)) {
                    holder.server.setVisibility(View.VISIBLE);
                    holder.serverPoint.setVisibility(View.VISIBLE);
                    holder.server.setText(aurm.server_name);
                } else {
                    holder.server.setVisibility(View.GONE);
                    holder.serverPoint.setVisibility(View.GONE);
                    holder.server.setText("");
                }

                if (!TextUtils.isEmpty(aurm.level)) {
                    holder.level.setVisibility(View.VISIBLE);
                    holder.levelPoint.setVisibility(View.VISIBLE);
                    holder.level.setText(aurm.level);
                } else {
                    holder.level.setVisibility(View.GONE);
                    holder.levelPoint.setVisibility(View.GONE);
                    holder.level.setText("");
                }

                // Time has no point view of its own.
                if (!TextUtils.isEmpty(aurm.time)) {
                    holder.createTime.setVisibility(View.VISIBLE);
                    holder.createTime.setText(aurm.time);
                } else {
                    holder.createTime.setVisibility(View.GONE);
                    // Precedence is server, then level, then name: with name and level set and
                    // server and time empty, the server point is already hidden, so the level
                    // point goes and the name point stays.
                    if (!TextUtils.isEmpty(aurm.server_name)) {
                        holder.serverPoint.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(aurm.level)) {
                        holder.levelPoint.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(aurm.role_name)) {
                        holder.namePoint.setVisibility(View.GONE);
                    }

                    holder.createTime.setText("");
                }
            }

            return convertView;
        }
    }

    /**
     * Holds the seven text views of one row so recycled rows avoid repeated findViewById calls.
     */
    public class ViewHolder {
        public TextView name;
        public TextView server;
        public TextView level;
        public TextView createTime;
        public TextView namePoint;
        public TextView levelPoint;
        public TextView serverPoint;

        public ViewHolder() {
        }
    }
}
