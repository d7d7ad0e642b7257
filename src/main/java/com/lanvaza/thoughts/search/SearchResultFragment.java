/*
 * Shows search results of one type and opens the tapped item: documents and folders open in their
 * own screens for a result, while files open after their node has been fetched through
 * NodeViewModel. When a document or folder screen returns with the expected result code, the
 * listener's onDismissed lets the owner rerun the search. Scrolling is forwarded as onItemSwiped,
 * with a one-shot onReset on the first scroll larger than 10 px. An empty result list shows a
 * not-found message quoting the keyword.
 */
package com.lanvaza.thoughts.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.AbstractSearchResultBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.document.cache.DocumentCache;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.model.SearchNode;
import com.lanvaza.thoughts.search.adapter.SearchResultAdapter;
import com.lanvaza.thoughts.listener2.RecyclerEventListener;

import java.util.List;

public class SearchResultFragment extends BaseFragment<AbstractSearchResultBinding> {

    /**
     * Request codes that onActivityResult uses to tell a returning document screen from a folder
     * screen.
     */
    private static final int REQ_DOCUMENT = 1603;
    private static final int REQ_FOLDER = 1604;

    private String organizationId;
    private boolean scrollTriggered;
    private RecyclerEventListener listener;
    private ItemClickListener<String> itemClickListener;
    private SearchResultAdapter resultAdapter = new SearchResultAdapter();
    /**
     * A node loader owned by this fragment, used only to fetch a file's node before opening it.
     */
    private NodeViewModel viewModel = new NodeViewModel();
    private String keyword;
    /**
     * Set by a file click and cleared when openNode acts, so a loaded node opens a file screen
     * only in answer to a click.
     */
    private boolean fileRequested;

    public static SearchResultFragment newInstance(String organizationId) {
        SearchResultFragment frag = new SearchResultFragment();
        Bundle b = new Bundle();
        b.putString("organizationId", organizationId);
        frag.setArguments(b);
        return frag;
    }

    public void setItemClickListener(ItemClickListener<String> listener) {
        this.itemClickListener = listener;
    }

    public void setListener(RecyclerEventListener listener) {
        this.listener = listener;
    }

    public void setScrollTriggered(boolean scrollTriggered) {
        this.scrollTriggered = scrollTriggered;
    }

    /**
     * Needs a bound view. The keyword is stored for click reporting, and a null or empty list
     * swaps the list for the empty layout with not-found text.
     */
    public void setResults(String keyword, List<SearchNode> list) {
        this.keyword = keyword;
        resultAdapter.setResults(keyword, list);
        boolean hide = list == null || list.isEmpty();
        binding.recyclerView.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.emptyLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
        if (hide) {
            showNotFound(keyword);
        }
    }

    /**
     * Builds not-found text, the quoted keyword and related-result text, then colours the last
     * occurrence of the keyword. That occurrence is the quoted one unless the trailing resource
     * text also contains it.
     */
    private void showNotFound(String keyword) {
        StringBuilder span = new StringBuilder();
        span.append(getResources().getString(R.string.not_found));
        span.append(getResources().getString(R.string.and_str));
        span.append("\"");
        span.append(keyword);
        span.append("\"");
        span.append(getResources().getString(R.string.related_result));

        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append(span);
        int index = span.lastIndexOf(keyword);
        int end = index + keyword.length();
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF383838")), index, end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.searchText.setText(spanStr);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        organizationId = getArguments().getString("organizationId");
        binding.recyclerView.setAdapter(resultAdapter);
        // Observed with the view's lifecycle, so a fetch that finishes after the view is gone does
        // not reach openNode.
        viewModel.node.observe(getViewLifecycleOwner(), this::openNode);
        resultAdapter.setListener(this::onResultClick);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (listener != null) {
                    if (!scrollTriggered && Math.abs(dy) > 10) {
                        scrollTriggered = true;
                        listener.onReset();
                    }
                    listener.onItemSwiped(recyclerView, dx, dy);
                }
            }
        });
    }

    private void onResultClick(View view, int position, SearchNode node) {
        // The owner is told the current keyword, not the node, before the item opens.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position, keyword);
        }

        // The document cache is cleared before anything opens; a type other than the three handled
        // opens nothing.
        DocumentCache.getInstance().clear();
        switch (node.type) {
            case "document":
                DocumentDetailActivity.startForResult(this, node.workspaceId, node.id, REQ_DOCUMENT);
                break;
            case "folder":
                startActivityForResult(FolderActivity.createIntent(getContext(), node.workspaceId, node.id), REQ_FOLDER);
                break;
            case "file":
                // the file is opened once the node has been loaded, see openNode
                fileRequested = true;
                viewModel.fetchNode(node.workspaceId, node.id);
                break;
        }
    }

    public void setOrganization(Organization organization) {
        // Only the id changes; the adapter and the results already shown are left as they are.
        organizationId = organization.id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a document result of 1992 or a folder result of RESULT_OK triggers onDismissed; any
        // other code, a cancelled screen included, leaves the results as they are.
        if (requestCode == REQ_DOCUMENT) {
            if (resultCode == 1992) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        } else if (requestCode == REQ_FOLDER) {
            if (resultCode == Activity.RESULT_OK) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        }
    }

    private void openNode(Node node) {
        // Receives every node the view model emits; the flag is cleared before FileActivity
        // starts, so a repeated emission does not open the file twice.
        if (node != null && fileRequested) {
            fileRequested = false;
            FileActivity.start(requireActivity(), node._workspaceId, node._id);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_search_result;
    }
}
