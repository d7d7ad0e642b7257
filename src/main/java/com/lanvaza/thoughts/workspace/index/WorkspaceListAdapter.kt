/*
 * Shows workspaces as an optional starred section (a header plus one row per star), then a title
 * row, then the normal workspaces, all derived from two lists held here. setStarredItems and
 * setItems replace those lists. getItemViewType maps each position to a row kind,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it using getItemAt.
 * Every position calculation depends on getStarredSectionSize, so a change to the stars shifts all
 * later rows.
 */
package com.lanvaza.thoughts.workspace.index

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanvaza.thoughts.R
import com.lanvaza.thoughts.databinding.HeaderTextBinding
import com.lanvaza.thoughts.databinding.NormalWorkspaceBindingBase as ItemNormalWorkspaceBinding
import com.lanvaza.thoughts.databinding.StarWorkspaceBaseBinding as ItemStarWorkspaceBinding
import com.lanvaza.thoughts.databinding.WorkspaceTitleBinding as ItemWorkspaceTitleBinding
import com.lanvaza.thoughts.model.Workspace

class WorkspaceListAdapter(
        private val viewModel: WorkspaceListViewModel,
        private val listener: WorkspaceListView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val starredItems: ArrayList<Workspace> =  arrayListOf()
    private val items: ArrayList<Workspace> =  arrayListOf()
    companion object {
        // Row kinds returned by getItemViewType; onCreateViewHolder treats any other value as a
        // normal item.
        private const val HEADER = 1
        private const val TITLE_HOLDER = 2
        private const val STAR_HOLDER = 3
        private const val HOLDER = 4
        private const val DEFAULT_SPAN_SIZE = 2
        private const val NARROW_SPAN_SIZE = 1
    }

    /**
     * Starred cards get one span and every other row gets two, so in a two-span grid the stars sit
     * two to a row.
     */
    fun getSpanSize(i: Int) =
            if (getItemViewType(i) == STAR_HOLDER) NARROW_SPAN_SIZE
            else DEFAULT_SPAN_SIZE

    fun setStarredItems(items: List<Workspace>) {
        starredItems.clear()
        starredItems.addAll(items)
        // A full rebind is needed because the star count moves every title and item position.
        notifyDataSetChanged()
    }

    fun setItems(items: List<Workspace>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (i) {
            HEADER -> HeaderViewHolder(HeaderTextBinding.inflate(inflater, viewGroup, false))
            TITLE_HOLDER -> TitleViewHolder(ItemWorkspaceTitleBinding.inflate(inflater, viewGroup, false))
            STAR_HOLDER -> StarViewHolder(ItemStarWorkspaceBinding.inflate(inflater, viewGroup, false))
            else -> NormalViewHolder(ItemNormalWorkspaceBinding.inflate(inflater, viewGroup, false))
        }
    }


    /**
     * The title row is always counted, so the count is at least 1 even with both lists empty.
     */
    override fun getItemCount() = 1 + items.size + getStarredSectionSize()

    private fun getStarredSectionSize() = starredItems.size + if (starredItems.isNotEmpty()) 1 else 0

    /**
     * Example: 2 stars and 3 items give a section size of 3, so 0 is the header, 1 to 2 are stars,
     * 3 is the title and 4 to 6 are items; with no stars the title sits at 0.
     */
    override fun getItemViewType(i: Int) = when {
        i == 0 && starredItems.isNotEmpty() -> HEADER
        i < getStarredSectionSize() -> STAR_HOLDER
        i == getStarredSectionSize() -> TITLE_HOLDER
        else -> HOLDER
    }

    /**
     * Returns null for the header, the title and NO_POSITION; star rows skip the header, and items
     * also skip the title and the starred section, e.g. with 2 stars position 4 maps to items[4 -
     * 1 - 3] = items[0].
     */
    private fun getItemAt(i: Int): Workspace? {
        var workspace: Workspace? = null
        when {
            i == RecyclerView.NO_POSITION -> return null
            getItemViewType(i) == STAR_HOLDER -> workspace = starredItems[i - 1]
            getItemViewType(i) == HOLDER -> workspace = items[i - 1 - getStarredSectionSize()]
        }
        return workspace
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (i == RecyclerView.NO_POSITION) {
            return
        }
        // The binding's concrete type selects which variables to set; a view with no binding is
        // left unbound.
        DataBindingUtil.findBinding<ViewDataBinding>(viewHolder.itemView)?.run {
            when (this) {
                is ItemNormalWorkspaceBinding -> {
                    setWorkspace(getItemAt(i))
                    setPresenter(listener)
                }
                is ItemStarWorkspaceBinding -> {
                    setWorkspace(getItemAt(i))
                    setCallback(listener)
                }
                is ItemWorkspaceTitleBinding -> {
                    setViewModel(viewModel)
                }
                is HeaderTextBinding -> {
                    setText(viewHolder.itemView.context.getString(R.string.star_workspace))
                }
            }
            // Applies the values immediately so a recycled row does not briefly show its previous
            // workspace.
            executePendingBindings()
        }
    }

    class NormalViewHolder(private val binding: ItemNormalWorkspaceBinding)
        : RecyclerView.ViewHolder(binding.root)

    class HeaderViewHolder(private val binding: HeaderTextBinding)
        : RecyclerView.ViewHolder(binding.root)

    class StarViewHolder(private val binding: ItemStarWorkspaceBinding)
        : RecyclerView.ViewHolder(binding.root)

    class TitleViewHolder(private val binding: ItemWorkspaceTitleBinding)
        : RecyclerView.ViewHolder(binding.root)
}
