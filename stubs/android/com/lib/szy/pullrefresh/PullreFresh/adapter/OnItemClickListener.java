// Stand-in for the szy pull-refresh library's adapter.OnItemClickListener: the same listener as
// ItemListeners.OnItemClickListener under the name some files import.
package com.lib.szy.pullrefresh.PullreFresh.adapter;

import com.lib.szy.pullrefresh.PullreFresh.ItemListeners;

public interface OnItemClickListener extends ItemListeners.OnItemClickListener {
}
