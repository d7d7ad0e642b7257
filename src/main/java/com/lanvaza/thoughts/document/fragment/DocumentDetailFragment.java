/*
 * Shows a document in a web-based editor and keeps a native toolbar and two bottom sheets in step
 * with it. onViewCreated registers for EventBus events and calls setupData, which reads the
 * arguments, wires the views and then either loads an existing document (6000) or first asks the
 * view model to create one (6001). View-model observables report the workspace, role, parent
 * chain, new or created nodes and errors back through callback fields. Editor events from the page
 * drive icon tinting, toolbar layout, previews and link navigation. Toolbar and sheet clicks send
 * commands back to the page. onDestroyView detaches the same callback instances and destroys the
 * WebView.
 */
package com.lanvaza.thoughts.document.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.Observable;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.gson.Gson;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.thoughts.AppEnv;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.LoadingListener;
import com.lanvaza.thoughts.collaborator.CollaboratorActivity;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.thoughts.databinding.DocumentDetailBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.document.DocumentUrls;
import com.lanvaza.thoughts.document.cache.DocumentCache;
import com.lanvaza.thoughts.document.callback.BadRequestListener;
import com.lanvaza.thoughts.document.viewmodel.DocumentDetailViewModel;
import com.lanvaza.thoughts.event.CheckedEvent;
import com.lanvaza.thoughts.event.RefreshEvent;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.file.open.ImagePicker;
import com.lanvaza.thoughts.router.link.DeepLinkRouter;
import com.lanvaza.thoughts.share.ShareDocumentActivity;
import com.lanvaza.thoughts.util2.ClipboardUtils;
import com.lanvaza.thoughts.util2.ExceptionMessages;
import com.lanvaza.thoughts.util2.KeyboardUtils;
import com.lanvaza.thoughts.util2.ViewUtil;
import com.lanvaza.thoughts.webview.ThoughtsListener;
import com.lanvaza.thoughts.webview.ThoughtsWebView;
import com.lanvaza.thoughts.webview.model.Block;
import com.lanvaza.thoughts.webview.model.DatePickerDate;
import com.lanvaza.thoughts.webview.model.EditorSelection;
import com.lanvaza.thoughts.webview.model.EditorStateDidChangeData;
import com.lanvaza.thoughts.webview.model.EventStatus;
import com.lanvaza.thoughts.webview.model.LoadingStatus;
import com.lanvaza.thoughts.webview.model.OrientationData;
import com.lanvaza.thoughts.webview.model.RelationNode;
import com.lanvaza.thoughts.webview.model.SectionPreview;
import com.lanvaza.thoughts.webview.model.SectionPreviewData;
import com.lanvaza.thoughts.workspace.dir.WorkspaceDirActivity;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文档详情页
 */
@SuppressLint("SetJavaScriptEnabled")
public class DocumentDetailFragment
        extends BaseFragment<DocumentDetailBinding>
        implements BadRequestListener {

    /**
     * Identifiers read from the arguments in setupData. In the create path documentId starts as
     * whatever was passed and is replaced by DocumentCallback once the new node exists.
     */
    private String workspaceId;
    private String documentId;
    private String folderId;

    /**
     * Mirrors the soft keyboard as reported by keyBoardLayout. While it is true, toggleSheet will
     * not expand a sheet and setEditMode shows the formatting toolbar instead.
     */
    private boolean editMode;
    /**
     * Set to true by a "start" save event and back to false by any other save status.
     */
    private boolean saving;
    /**
     * Turned on when a console line of the page contains "Error" or "Exception". Nothing in this
     * class turns it off again.
     */
    private boolean consoleErrorSeen;
    /**
     * Requests to open a sheet once the keyboard has gone. A toolbar button sets one of these and
     * hides the keyboard, and setEditMode(false) then opens the matching sheet. The sheet's
     * STATE_HIDDEN callback clears the flag.
     */
    private boolean fontSheetShown;
    private boolean insetSheetShown;
    /**
     * Starts true, so the first setEditMode(true) shows the normal row. It changes only when the
     * editor reports a different isCollapsed value.
     */
    private boolean selectionCollapsed = true;

    /**
     * Behaviours attached to the two sheet layouts in setupTextStatusSheet and
     * setupTextInsetSheet. setEditMode, showFontSheet, showInsetSheet and the cancel buttons use
     * them.
     */
    private BottomSheetBehavior textStatusSheet;
    private BottomSheetBehavior textInsetSheet;

    /**
     * Created in setupData and receives activity and permission results that are not handled here.
     * pickImage recreates it if it is null.
     */
    private ImagePicker imagePicker;

    /**
     * 6000 opens an existing document and 6001 creates one. setupData, loadDocument and
     * onDestroyView all branch on it.
     */
    private int documentType;
    /**
     * Filled by WorkspaceCallback. showMoreDialog does nothing until it and its workspaceSecurity
     * are non-null.
     */
    private Workspace workspace;
    /**
     * Filled by RoleCallback. While it is null, the delete and create-child actions return without
     * doing anything.
     */
    private RoleMine role;
    /**
     * The last entry of the view model's childNodes, taken by SelectionCallback. It drives the
     * parent title link and the collaborator title.
     */
    private Node parentNode;

    /**
     * Pending file-chooser result for the page. It is held between onShowFileChooser and
     * onActivityResult with request code 1994, then set back to null.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    /**
     * The callbacks are kept as fields so onDestroyView can remove the very instances that
     * setupData added.
     */
    private RoleCallback roleCallback = new RoleCallback();
    private SelectionCallback selectionCallback = new SelectionCallback();
    private DocumentCallback documentCallback = new DocumentCallback();
    private CurrentNodeCallback currentNodeCallback = new CurrentNodeCallback();
    private WorkspaceCallback workspaceCallback = new WorkspaceCallback();
    private ErrorCallback errorCallback = new ErrorCallback();

    /**
     * Created with the fragment rather than with its view. The observables and data it holds
     * therefore outlive a single view.
     */
    private DocumentDetailViewModel viewModel = new DocumentDetailViewModel();
    private ClickListener clickListener = new ClickListener();
    /**
     * Serialises the upload response that is handed to the editor in uploadImage.
     */
    private Gson gson = new Gson();

    /**
     * The bundle keys written here must match the ones setupData reads back.
     */
    public static DocumentDetailFragment newInstance(String workspaceId, String documentId,
                                                     int documentType, String folderId) {
        final Bundle args = new Bundle();
        args.putString("workspaceId", workspaceId);
        args.putString("documentId", documentId);
        args.putInt("documentType", documentType);
        args.putString("folderId", folderId);
        DocumentDetailFragment fragment = new DocumentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_document_detail;
    }

    /**
     * EventBus registration happens here and is undone in onDestroyView, so the subscriber methods
     * below run only while a view exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        binding.setViewModel(viewModel);

        setupData();
    }

    /**
     * Order matters: the sheets, listeners and WebView are configured before any load is started,
     * so early results find their views ready. Missing arguments finish the host activity.
     */
    private void setupData() {
        if (getArguments() == null) {
            requireActivity().finish();
            return;
        }

        // 6000: open an existing document, 6001: create a new one
        documentType = getArguments().getInt("documentType", 6000);
        workspaceId = getArguments().getString("workspaceId");
        documentId = getArguments().getString("documentId");
        folderId = getArguments().getString("folderId");

        // 初始化图片选择方法
        imagePicker = new ImagePicker(this);

        // Gives the second more icon the platform's selectable background as its click feedback.
        ViewUtil.setSelectableBackground(binding.moreIcon2);

        // Sheets and WebView must be set up before the icon resets below, which tint views inside
        // the sheets and the text control bar.
        bindTopBarListeners();
        setupTextStatusSheet();
        setupTextInsetSheet();
        setupWebView();

        // Puts every block and inline icon into its untinted black state before the editor has
        // reported a selection.
        resetBlockIcons();
        resetFormatIcons();

        setupScrollAndKeyboard();

        // 设置viewModel回调接口
        viewModel.setCallback(this);
        // Any later change of error shows a message and closes the screen (see ErrorCallback).
        viewModel.error.addOnPropertyChangedCallback(errorCallback);

        // Existing document: the page is loaded at once from the known id. The workspace callback
        // is attached before loadWorkspace so its result has a listener, and role, parent chain,
        // document node and folder nodes are then requested in parallel.
        if (documentType == 6000) {
            viewModel.deleteDocument(workspaceId, documentId);

            loadDocument(documentId);

            viewModel.workspace.addOnPropertyChangedCallback(workspaceCallback);
            viewModel.loadWorkspace(workspaceId);

            viewModel.loadRoleMine(workspaceId, documentId);
            viewModel.loadChildNodes(workspaceId, documentId);
            viewModel.loadDocument(workspaceId, documentId);
            viewModel.loadFolderNodes(workspaceId, documentId);
        } else if (documentType == 6001) {
            viewModel.newDocument.addOnPropertyChangedCallback(documentCallback);
            // With a folder id the new document is created as a child of that folder, otherwise it
            // is created at workspace level.
            if (folderId != null) {
                viewModel.createChildDocument(workspaceId, folderId);
            } else {
                viewModel.createDocument(workspaceId);
            }
        }

        // These observers apply to both paths. node and nodeList are observed with this fragment
        // as the lifecycle owner, and the property callbacks are removed by hand in onDestroyView.
        viewModel.roleMine.addOnPropertyChangedCallback(roleCallback);
        viewModel.membersLoading.addOnPropertyChangedCallback(selectionCallback);
        viewModel.createdChild.addOnPropertyChangedCallback(currentNodeCallback);
        viewModel.node.observe(this, this::onNodeLoaded);
        viewModel.nodeList.observe(this, this::showChildDocs);
    }

    /**
     * Reacts to a loaded node by type. A document whose link is archived shows a toast and closes
     * the screen, a file is opened in FileActivity, and a null node or any other type is ignored.
     */
    private void onNodeLoaded(Node node) {
        if (node != null) {
            switch (node.type) {
                case "document": {
                    if (node.extra != null
                            && node.extra.link != null
                            && node.extra.link.isArchived) {
                        ToastUtils.show(R.string.doc_deleted_prompt);
                        requireActivity().finish();
                    }
                    break;
                }
                case "file": {
                    FileActivity.start(requireActivity(), node._workspaceId, node._id);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Null or empty lists leave the current rows untouched. Otherwise toolbarLayout is cleared and
     * one inflated row per node is added, each opening that node. Every element is cast to Node,
     * so other element types would throw ClassCastException.
     */
    private void showChildDocs(final List nodeList) {
        if (nodeList == null || nodeList.size() <= 0) {
            return;
        }
        binding.toolbarLayout.removeAllViews();
        for (Object temp : nodeList) {
            final Node node = (Node) temp;
            final View childDocView = LayoutInflater
                    .from(requireContext())
                    .inflate(R.layout.item_child_doc, binding.toolbarLayout, false);
            ((TextView) childDocView.findViewById(R.id.child_doc_name_tv)).setText(node.title);
            childDocView.setOnClickListener(v -> openChildDoc(node, v));
            binding.toolbarLayout.addView(childDocView);
        }
    }

    /**
     * Opens the child in a new detail activity, using the child's own workspace id rather than
     * this fragment's.
     */
    private void openChildDoc(final Node node, final View view) {
        DocumentDetailActivity.start(requireActivity(), node._workspaceId, node._id);
    }

    /**
     * All buttons share one ClickListener, which dispatches on the view id.
     */
    private void bindTopBarListeners() {
        // Elevation is only applied on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setElevation(binding.createDocTextControl.docTextControlLayout, getResources().getDimension(R.dimen.space_normal));
        }
        binding.createDocTextControl.docTextControlNormalFontIv.setOnClickListener(clickListener);
        binding.createDocTextControl.docTextControlNormalInsetIv.setOnClickListener(clickListener);
        binding.createDocTextControl.docTextControlNormalPreviousIv.setOnClickListener(clickListener);
        binding.createDocTextControl.docTextControlNormalNextIv.setOnClickListener(clickListener);
        binding.createDocTextControl.docTextControlSelectBoldIv.setOnClickListener(clickListener);
        binding.createDocTextControl.docTextControlSelectIIv.setOnClickListener(clickListener);
        binding.createDocTextControl.docTextControlSelectBoldIv.setOnClickListener(clickListener);
        binding.createDocTextControl.docTextControlSelectBottomLineIv.setOnClickListener(clickListener);
        binding.createDocTextControl.docTextControlSelectBottomDelLineIv.setOnClickListener(clickListener);
        binding.createDocTextControl.docTextControlSelectLinkIv.setOnClickListener(clickListener);
        binding.createDocTextControl.docTextControlSelectMoreIv.setOnClickListener(clickListener);
    }

    /**
     * While the insert sheet is expanded, the scroll view gets a 500 px bottom margin so the end
     * of the document can scroll above the sheet. When the sheet is hidden, the margin returns to
     * 0 and insetSheetShown is cleared, so a later keyboard hide does not reopen it.
     */
    private void setupTextInsetSheet() {
        textInsetSheet = BottomSheetBehavior.from(binding.textInsetBottomSheet.textInsetLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setElevation(binding.textInsetBottomSheet.textInsetLayout, getResources().getDimension(R.dimen.space_normal));
        }
        textInsetSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        ViewGroup.MarginLayoutParams scrollParams = (ViewGroup.MarginLayoutParams) binding.scrollView.getLayoutParams();
                        // The value is in raw pixels because it is written straight into the
                        // layout params.
                        scrollParams.bottomMargin = 500;
                        binding.scrollView.setLayoutParams(scrollParams);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        insetSheetShown = false;
                        scrollParams = (ViewGroup.MarginLayoutParams) binding.scrollView.getLayoutParams();
                        scrollParams.bottomMargin = 0;
                        binding.scrollView.setLayoutParams(scrollParams);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
        });
        binding.textInsetBottomSheet.textInsetImageTv.setOnClickListener(clickListener);
        binding.textInsetBottomSheet.textInsetPictureTv.setOnClickListener(clickListener);
        binding.textInsetBottomSheet.textInsetSeparateLineTv.setOnClickListener(clickListener);
        binding.textInsetBottomSheet.textInsetCancelIv.setOnClickListener(clickListener);
    }

    /**
     * Same margin handling as the insert sheet. Here a hidden state clears fontSheetShown, so a
     * later keyboard hide does not reopen the sheet.
     */
    private void setupTextStatusSheet() {
        textStatusSheet = BottomSheetBehavior.from(binding.textStatusBottomSheet.textStatusLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setElevation(binding.textStatusBottomSheet.textStatusLayout, getResources().getDimension(R.dimen.space_normal));
        }
        textStatusSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        ViewGroup.MarginLayoutParams scrollParams = (ViewGroup.MarginLayoutParams) binding.scrollView.getLayoutParams();
                        scrollParams.bottomMargin = 500;
                        binding.scrollView.setLayoutParams(scrollParams);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        fontSheetShown = false;
                        scrollParams = (ViewGroup.MarginLayoutParams) binding.scrollView.getLayoutParams();
                        scrollParams.bottomMargin = 0;
                        binding.scrollView.setLayoutParams(scrollParams);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
        });
        // Each formatting button maps in ClickListener to one command string for the editor.
        binding.textStatusBottomSheet.textStatusCancelIv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusH1Iv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusH2Iv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusH3Iv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusQuotationIv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusPointLineIv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusNumberLineIv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusTaskIv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusCodeIv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusLeftIv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusCenterIv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusRightIv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusDoLeftIv.setOnClickListener(clickListener);
        binding.textStatusBottomSheet.textStatusDoRightIv.setOnClickListener(clickListener);
    }

    /**
     * The keyboard listener reuses LoadingListener: onProgress means the keyboard appeared and
     * onRetry means it went away. Both are ignored while refreshing is true, which landscape mode
     * sets, so rotation-driven keyboard changes do not toggle edit mode.
     */
    private void setupScrollAndKeyboard() {
        // The cast picks NestedScrollView's scroll listener type for the method reference.
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onEditorScrolled);
        binding.keyBoardLayout.setOnSoftKeyboardListener(new LoadingListener() {
            @Override
            public void onProgress(int percent) {
                if (!viewModel.refreshing.get()) {
                    setEditMode(true);
                }
            }

            @Override
            public void onRetry() {
                if (!viewModel.refreshing.get()) {
                    setEditMode(false);
                }
            }
        });

        // 设置点击监听
        binding.titleText.setOnClickListener(clickListener);

        binding.moreIcon.setOnClickListener(clickListener);

        binding.bottomFavoriteIcon.setOnClickListener(clickListener);

        binding.shareIcon2.setOnClickListener(clickListener);

        binding.moreIcon2.setOnClickListener(clickListener);

        binding.favoriteIcon.setOnClickListener(clickListener);

        binding.shareIcon.setOnClickListener(clickListener);

        binding.bottomMoreIcon.setOnClickListener(clickListener);

        binding.footerLayout.setOnClickListener(clickListener);
    }

    /**
     * On every scroll, checks again whether the bottom layout is fully visible.
     */
    private void onEditorScrolled(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateAtBottom();
    }

    /**
     * Connects the page to the fragment in two ways. The chrome client records console errors and
     * serves file inputs. The editor listener turns editor events into native UI changes and
     * navigation.
     */
    private void setupWebView() {
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
                // The match is a case-sensitive substring test, so a line with "Error" anywhere
                // sets the flag but "error" does not.
                if (consoleMessage.message().contains("Error")
                        || consoleMessage.message().contains("Exception")) {
                    consoleErrorSeen = true;
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The intent is built from the page's file-input parameters and started with
                // request code 1994. The callback is stored only if the launch did not throw, and
                // onActivityResult later answers it.
                final Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 1994);
                    fileChooserCallback = filePathCallback;
                    return true;
                } catch (final ActivityNotFoundException ane) {
                    AppLogger.error(DocumentDetailFragment.class.getSimpleName(), ane, ane);
                }
                return true;
            }
        });

        binding.webView.setOnThoughtsListener(new ThoughtsListener() {
            @Override
            public void onEditorStateChanged(final EditorStateDidChangeData editorState) {
                // Icon tints are refreshed on every state change. The toolbar row is swapped only
                // when isCollapsed flips: selecting a word sends false, and the selection row
                // replaces the normal row.
                if (editorState != null) {
                    final EditorSelection selection = editorState.selection;
                    if (selection != null) {
                        updateBlockIcons(selection.blocks);
                        updateInlineStyleIcons(selection.inlineStyles);
                        if (selection.isCollapsed != selectionCollapsed) {
                            selectionCollapsed = selection.isCollapsed;
                            setToolbarVisible(selectionCollapsed);
                        }
                    }
                }
            }

            @Override
            public void onSaveStatusChanged(final EventStatus eventStatus) {
                DocumentDetailFragment.this.onSaveStatusChanged(eventStatus);
            }

            @Override
            public void onLoadingStatusChanged(final LoadingStatus loadingStatus) {
                // Once loading ends, loadFinished is set and the bottom check is posted to run
                // after the next layout pass, so getHeight and the visible rect reflect the loaded
                // page.
                if (!loadingStatus.isLoading) {
                    viewModel.loadFinished.set(true);
                    binding.bottomLayout.post(() -> updateAtBottomState());
                }
            }

            private void updateAtBottomState() {
                updateAtBottom();
            }

            @Override
            public void onSectionPreview(SectionPreview sectionPreview) {
                if ("image".equals(sectionPreview.type)) {
                    final SectionPreviewData data = sectionPreview.data;
                    ImagePreviewActivity.start(DocumentDetailFragment.this, data.fileName, data.downloadUrl);
                } else if ("attachment".equals(sectionPreview.type)
                        && sectionPreview.data != null) {
                    FileActivity.startWithPreview(requireActivity(), sectionPreview);
                }
            }

            @Override
            public void onRelationNodeClicked(RelationNode node) {
                if (node.type == null) {
                    return;
                }
                switch (node.type) {
                    // Internal nodes open a detail or folder screen directly. A node with no inner
                    // node or no nodeType is skipped.
                    case "thoughts-node":
                        if (node.node == null || node.node.nodeType == null) {
                            break;
                        }
                        switch (node.node.nodeType) {
                            case "document":
                                DocumentDetailActivity.start(requireActivity(),
                                        node.node.workspaceId, node.node.nodeId);
                                break;
                            case "folder":
                                FolderActivity.start(requireActivity(),
                                        node.node.workspaceId, node.node.nodeId);
                                break;
                            case "file":
                                // Files are not opened here. The id goes through the view model,
                                // and onNodeLoaded opens FileActivity when a loaded node has type
                                // "file".
                                viewModel.loadDocument(node.node.workspaceId, node.node.nodeId);
                                break;
                            default:
                                break;
                        }
                        break;
                    case "lanvaza-node":
                        // First tries a custom-scheme URI built by nodeToUrl. If the type yields
                        // an empty string, or no activity handles the URI, the node's plain url is
                        // opened instead.
                        if (node.node != null) {
                            final String url = nodeToUrl(node.node);
                            if (url.isEmpty()) {
                                openUrl(node.node.url);
                            } else {
                                try {
                                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    openUrl(node.node.url);
                                }
                            }
                        }
                        break;
                    // Tries a custom-scheme task URI first. If nothing handles it, a web task URL
                    // is built from the API base URL with every "api/" removed, e.g. a base
                    // "X/api/" gives "X/project/P/tasks/scrum/L/task/T" for project P, task list L
                    // and task T.
                    case "lanvaza-task":
                        final String url;
                        try {
                            url = String.format("lanvaza://task:%s", node.task.taskId);
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            String tbUrl = ApiConfigHolder
                                    .getInstance()
                                    .getTbUrl()
                                    .replaceAll("api/", "");
                            final String taskUrl = String.format(tbUrl +
                                    "project/%s/tasks/scrum/%s/task/%s",
                                    node.task.projectId, node.task.tasklistId, node.task.taskId);
                            openUrl(taskUrl);
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onChildNodeClicked(com.lanvaza.thoughts.webview.model.Node childNode) {
                DocumentDetailActivity.start(requireActivity(), childNode.workspaceId, childNode.nodeId);
            }

            @Override
            public void onNormalLinkClicked(String linkUrl) {
                Uri uri = Uri.parse(linkUrl);
                final String host = uri.getHost();
                if (DeepLinkRouter.isSupportedHost(host)) {
                    final String nextUrl = uri.getQueryParameter("next_url");
                    if (!StringUtils.isEmpty(nextUrl)) {
                        uri = Uri.parse(nextUrl);
                    }
                }
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                final Activity activity = requireActivity();
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.choose_browser)));
            }

            @Override
            public void onDatePicker(final DatePickerDate datePickerDate) {
                final Date date = datePickerDate.date == null ? new Date() : datePickerDate.date;
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                new DatePickerDialog(requireActivity(),
                        (view, year, month, dayOfMonth) -> applyPickedDate(datePickerDate, view, year, month, dayOfMonth),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH))
                        .show();
            }

            // Starts from the current time and replaces only year, month and day, so the time of
            // day sent to the page is the moment of picking. The dateKey ties the answer to the
            // request.
            private void applyPickedDate(final DatePickerDate datePickerDate, final DatePicker view, int year, int month, int dayOfMonth) {
                final Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                binding.webView.sendDatePickerState(datePickerDate.dateKey, calendar.getTime());
            }

            @Override
            public void onDeviceOrientationChanged(final OrientationData orientationData) {
                if (getActivity() == null) {
                    return;
                }
                if ("landscape".equals(orientationData.getOrientation())) {
                    viewModel.refreshing.set(true);
                    setEditMode(false);
                    hideEditorToolbars();
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    viewModel.refreshing.set(false);
                    setEditMode(false);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    /**
     * Hides the root views of both sheets and of the text control bar, not just their inner
     * layouts.
     */
    private void hideEditorToolbars() {
        binding.textStatusBottomSheet.getRoot().setVisibility(View.GONE);
        binding.textInsetBottomSheet.getRoot().setVisibility(View.GONE);
        binding.createDocTextControl.getRoot().setVisibility(View.GONE);
    }

    /**
     * Null or empty URLs are ignored. Otherwise the URL is handed to whatever activity claims it.
     */
    private void openUrl(final String url) {
        if (!StringUtils.isEmpty(url)) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Maps a node type to a custom-scheme URI, e.g. type "folder" with id N and project P gives
     * "…works:N?projectId=P". An empty or unknown type returns "", which callers treat as "open
     * the plain URL".
     */
    private String nodeToUrl(final com.lanvaza.thoughts.webview.model.Node node) {
        if (StringUtils.isEmpty(node.nodeType)) {
            return "";
        }
        final String url;
        switch (node.nodeType) {
            case "event":
                url = String.format("lanvaza://event:%s", node.nodeId);
                break;
            case "task":
                url = String.format("lanvaza://task:%s", node.nodeId);
                break;
            case "work":
                url = String.format("lanvaza://work:%s", node.nodeId);
                break;
            case "folder":
                url = String.format("lanvaza://works:%s?projectId=%s", node.nodeId, node.projectId);
                break;
            default:
                url = "";
                break;
        }
        return url;
    }

    /**
     * Resets first so styles that are no longer active go back to black. Each block then tints its
     * type icon and its alignment icon, so a selection spanning a heading and a quote tints both.
     */
    private void updateBlockIcons(final List<Block> blocks) {
        resetBlockIcons();
        if (blocks != null && !blocks.isEmpty()) {
            for (final Block block : blocks) {
                if ("header-one".equals(block.blockType)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_h1,
                            R.color.colorPrimaryDark, binding.textStatusBottomSheet.textStatusH1Iv);
                } else if ("header-two".equals(block.blockType)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_h2,
                            R.color.colorPrimaryDark, binding.textStatusBottomSheet.textStatusH2Iv);
                } else if ("header-three".equals(block.blockType)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_h3,
                            R.color.colorPrimaryDark, binding.textStatusBottomSheet.textStatusH3Iv);
                } else if ("blockquote".equals(block.blockType)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_quote,
                            R.color.colorPrimaryDark, binding.textStatusBottomSheet.textStatusQuotationIv);
                } else if ("unordered-list-item".equals(block.blockType)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_bullet_list,
                            R.color.colorPrimaryDark, binding.textStatusBottomSheet.textStatusPointLineIv);
                } else if ("ordered-list-item".equals(block.blockType)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_number_list,
                            R.color.colorPrimaryDark, binding.textStatusBottomSheet.textStatusNumberLineIv);
                } else if ("checkbox".equals(block.blockType)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_todo_list,
                            R.color.colorPrimaryDark, binding.textStatusBottomSheet.textStatusTaskIv);
                } else if ("code-block".equals(block.blockType)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_code,
                            R.color.colorPrimaryDark, binding.textStatusBottomSheet.textStatusCodeIv);
                }

                if ("align-left".equals(block.align)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_left,
                            R.color.colorPrimaryDark, binding.textStatusBottomSheet.textStatusLeftIv);
                } else if ("align-center".equals(block.align)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_center,
                            R.color.colorPrimaryDark, binding.textStatusBottomSheet.textStatusCenterIv);
                } else if ("align-right".equals(block.align)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_right,
                            R.color.colorPrimaryDark, binding.textStatusBottomSheet.textStatusRightIv);
                }
            }
        }
    }

    /**
     * Covers all fourteen icons of the status sheet, including indent and outdent, which
     * updateBlockIcons never tints.
     */
    private void resetBlockIcons() {
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_h1,
                R.color.black, binding.textStatusBottomSheet.textStatusH1Iv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_h2,
                R.color.black, binding.textStatusBottomSheet.textStatusH2Iv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_h3,
                R.color.black, binding.textStatusBottomSheet.textStatusH3Iv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_quote,
                R.color.black, binding.textStatusBottomSheet.textStatusQuotationIv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_bullet_list,
                R.color.black, binding.textStatusBottomSheet.textStatusPointLineIv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_number_list,
                R.color.black, binding.textStatusBottomSheet.textStatusNumberLineIv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_todo_list,
                R.color.black, binding.textStatusBottomSheet.textStatusTaskIv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_code,
                R.color.black, binding.textStatusBottomSheet.textStatusCodeIv);

        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_left,
                R.color.black, binding.textStatusBottomSheet.textStatusLeftIv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_center,
                R.color.black, binding.textStatusBottomSheet.textStatusCenterIv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_right,
                R.color.black, binding.textStatusBottomSheet.textStatusRightIv);

        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_outdent,
                R.color.black, binding.textStatusBottomSheet.textStatusDoLeftIv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_text_status_indent,
                R.color.black, binding.textStatusBottomSheet.textStatusDoRightIv);
    }

    /**
     * Only the four toggleable inline styles are reset. The link and more icons keep their own
     * drawables.
     */
    private void resetFormatIcons() {
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_doc_text_control_bold,
                R.color.black, binding.createDocTextControl.docTextControlSelectBoldIv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_doc_text_control_i,
                R.color.black, binding.createDocTextControl.docTextControlSelectIIv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_doc_text_control_bottom_line,
                R.color.black, binding.createDocTextControl.docTextControlSelectBottomLineIv);
        ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_doc_text_control_del_line,
                R.color.black, binding.createDocTextControl.docTextControlSelectBottomDelLineIv);
    }

    /**
     * Same reset-then-tint pattern as the block icons. Style names are matched exactly and in
     * upper case.
     */
    private void updateInlineStyleIcons(final List<String> inlineStyles) {
        resetFormatIcons();
        if (inlineStyles != null && !inlineStyles.isEmpty()) {
            for (final String style : inlineStyles) {
                if ("UNDERLINE".equals(style)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_doc_text_control_bottom_line,
                            R.color.colorPrimaryDark, binding.createDocTextControl.docTextControlSelectBottomLineIv);
                } else if ("ITALIC".equals(style)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_doc_text_control_i,
                            R.color.colorPrimaryDark, binding.createDocTextControl.docTextControlSelectIIv);
                } else if ("STRIKETHROUGH".equals(style)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_doc_text_control_del_line,
                            R.color.colorPrimaryDark, binding.createDocTextControl.docTextControlSelectBottomDelLineIv);
                } else if ("BOLD".equals(style)) {
                    ViewUtil.setTintedImage(requireActivity(), R.drawable.icon_doc_text_control_bold,
                            R.color.colorPrimaryDark, binding.createDocTextControl.docTextControlSelectBoldIv);
                }
            }
        }
    }

    /**
     * Keyboard shown: any expanded sheet is hidden and the toolbar row for the current selection
     * appears. Keyboard hidden: all toolbar layouts are hidden and a requested sheet opens, with
     * the font sheet winning when both flags are set. editMode is assigned first because
     * toggleSheet refuses to expand while it is true.
     */
    private void setEditMode(final boolean editMode) {
        this.editMode = editMode;
        if (this.editMode) {
            hideSheet(textStatusSheet);
            hideSheet(textInsetSheet);

            setToolbarVisible(selectionCollapsed);
        } else {
            binding.createDocTextControl.docTextControlLayout.setVisibility(View.GONE);
            binding.createDocTextControl.docTextControlNormalLayout.setVisibility(View.GONE);
            binding.createDocTextControl.docTextControlSelectLayout.setVisibility(View.GONE);
            if (fontSheetShown) {
                showFontSheet();
            } else if (insetSheetShown) {
                showInsetSheet();
            }
        }
    }

    /**
     * Only "start" marks a save as running. Success, error and any unknown status all end it.
     */
    private void onSaveStatusChanged(final EventStatus eventStatus) {
        final String saveStatus = eventStatus.saveStatus;
        if ("start".equals(saveStatus)) {
            saving = true;
        } else if ("success".equals(saveStatus)) {
            saving = false;
        } else if ("error".equals(saveStatus)) {
            saving = false;
        } else {
            saving = false;
        }
    }

    /**
     * Empty ids are ignored. The access token goes both into the URL builder and into an
     * Authorization header. A new document uses the URL without a version part. Non-release builds
     * also send a fixed cookie.
     */
    private void loadDocument(final String documentId) {
        if (TextUtils.isEmpty(documentId)) {
            return;
        }
        final String token = AccountAgent.get().getAccessToken();
        String url = DocumentUrls.buildDocumentUrl(workspaceId, documentId, token);

        if (documentType == 6001) {
            url = DocumentUrls.buildDocumentUrlWithoutVersion(workspaceId, documentId, token);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "OAuth2 " + token);
        if (!AppEnv.isRelease()) {
            headers.put("Cookie", "version=ga");
        }
        binding.webView.loadUrl(url, headers);
    }

    /**
     * getLocalVisibleRect yields the visible part of the bottom layout in its own coordinates. Its
     * bottom equals the full height only when the lower edge is on screen: with height 120, a rect
     * bottom of 120 shows content, while a clipped 80 does not.
     */
    private void updateAtBottom() {
        final int height = binding.bottomLayout.getHeight();
        Rect rect = new Rect();
        binding.bottomLayout.getLocalVisibleRect(rect);
        viewModel.showContent.set(rect.bottom == height);
    }

    /**
     * Removes the same callback instances that setupData added, choosing by documentType exactly
     * as setupData did. The WebView is detached from its parent before destroy, and the event bus
     * is left before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        viewModel.error.removeOnPropertyChangedCallback(errorCallback);
        if (documentType == 6000) {
            viewModel.workspace.removeOnPropertyChangedCallback(workspaceCallback);
        } else if (documentType == 6001) {
            viewModel.newDocument.removeOnPropertyChangedCallback(documentCallback);
        }
        viewModel.roleMine.removeOnPropertyChangedCallback(roleCallback);
        viewModel.membersLoading.removeOnPropertyChangedCallback(selectionCallback);
        viewModel.createdChild.removeOnPropertyChangedCallback(currentNodeCallback);
        final ThoughtsWebView webView = binding.webView;
        if (webView != null) {
            webView.clearHistory();
            webView.clearFormData();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Forwards the pause to the WebView so the page's activity is suspended together with the
     * fragment.
     */
    @Override
    public void onPause() {
        binding.webView.onPause();
        super.onPause();
    }

    /**
     * Forwards the resume to the WebView, undoing onPause.
     */
    @Override
    public void onResume() {
        binding.webView.onResume();
        super.onResume();
    }

    /**
     * Closes the insert sheet first, so at most one sheet is expanded at a time.
     */
    private void showFontSheet() {
        hideSheet(textInsetSheet);
        toggleSheet(textStatusSheet);
    }

    /**
     * Mirror of showFontSheet for the insert sheet.
     */
    private void showInsetSheet() {
        hideSheet(textStatusSheet);
        toggleSheet(textInsetSheet);
    }

    /**
     * An expanded sheet closes. A hidden or collapsed sheet opens only outside edit mode. Dragging
     * and settling states are left alone.
     */
    private void toggleSheet(final BottomSheetBehavior sheetBehavior) {
        switch (sheetBehavior.getState()) {
            case BottomSheetBehavior.STATE_EXPANDED:
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case BottomSheetBehavior.STATE_HIDDEN:
            case BottomSheetBehavior.STATE_COLLAPSED:
                if (!editMode) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
        }
    }

    /**
     * Acts only on an expanded sheet. Any other state is left as it is.
     */
    private void hideSheet(final BottomSheetBehavior sheetBehavior) {
        if (BottomSheetBehavior.STATE_EXPANDED == sheetBehavior.getState()) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Always shows the bar, then shows exactly one row: the normal row for a caret and the
     * selection row for a range.
     */
    private void setToolbarVisible(final boolean isCollapsed) {
        binding.createDocTextControl.docTextControlLayout.setVisibility(View.VISIBLE);
        binding.createDocTextControl.docTextControlNormalLayout.setVisibility(isCollapsed ? View.VISIBLE : View.GONE);
        binding.createDocTextControl.docTextControlSelectLayout.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
    }

    /**
     * 1991 comes back from the collaborator screen: result 4001 passes 1992 up to the host and
     * closes it. 1994 answers the page's file input: anything but RESULT_OK sends an empty array
     * so the page's request still completes. All other codes belong to the image picker.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1991) {
            if (resultCode == 4001) {
                requireActivity().setResult(1992);
                requireActivity().finish();
            }
        } else if (requestCode == 1994) {
            if (resultCode == Activity.RESULT_OK) {
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(results);
                }
            } else {
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(new Uri[0]);
                }
            }
            // Cleared so a stale callback is never answered twice.
            fileChooserCallback = null;
        } else {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Permission results are forwarded because the image picker may request camera or storage
     * access itself.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fires for any change of error, shows the mapped message and closes the host activity.
     */
    private class ErrorCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ToastUtils.show(ExceptionMessages.getMessageFor(viewModel.error.get()));
            requireActivity().finish();
        }
    }

    /**
     * Keeps the latest workspace for showMoreDialog. A recycled workspace closes the screen and
     * then shows a toast.
     */
    private class WorkspaceCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            workspace = viewModel.workspace.get();
            if (workspace != null && workspace.isRecycled) {
                requireActivity().finish();
                ToastUtils.show(R.string.recycled_workspace_prompt);
            }
        }
    }

    /**
     * A child created through the view model is opened at once in a new detail activity within
     * this workspace.
     */
    private class CurrentNodeCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Node createChild = viewModel.createdChild.get();
            if (createChild != null) {
                DocumentDetailActivity.start(requireActivity(), workspaceId, createChild._id);
            }
        }
    }

    /**
     * Runs when membersLoading changes and acts only while it reads true. The last entry of
     * childNodes becomes parentNode, e.g. [A, B, C] gives C, and the title line is refreshed. An
     * empty list keeps the previous parent.
     */
    private class SelectionCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (viewModel.membersLoading.get()) {
                final List<Node> childNodes = viewModel.childNodes;
                if (!childNodes.isEmpty()) {
                    parentNode = childNodes.get(childNodes.size() - 1);
                    updateParentName();
                }
            }
        }
    }

    /**
     * Stores the current user's role, which the delete and create-child actions check.
     */
    private class RoleCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            role = viewModel.roleMine.get();
        }
    }

    /**
     * Used only for the create path. Once the new node exists, its id becomes documentId and the
     * role, the parent chain and the editor page are loaded for it. A null node is ignored.
     */
    private class DocumentCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Node node = viewModel.newDocument.get();
            if (node != null) {
                documentId = node._id;
                viewModel.loadRoleMine(workspaceId, documentId);
                viewModel.loadChildNodes(workspaceId, documentId);
                loadDocument(documentId);
            }
        }
    }

    /**
     * Routes every click by view id. Ids without a case are ignored.
     */
    private class ClickListener extends DebouncedClickListener {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.favorite_tag_iv:
                case R.id.bottom_favorite_tag_iv:
                    viewModel.toggleFavorite(workspaceId, documentId);
                    break;
                case R.id.share_iv:
                case R.id.bottom_share_iv:
                    ShareDocumentActivity.start(DocumentDetailFragment.this, workspaceId, documentId);
                    break;
                case R.id.more_iv:
                case R.id.bottom_more_iv:
                    showMoreDialog();
                    break;
                case R.id.doc_parent_name_tv:
                    if (parentNode != null) {
                        DocumentDetailActivity.start(requireActivity(),
                                workspaceId, parentNode._id);
                    }
                    break;
                case R.id.workspace_layout:
                    WorkspaceDirActivity.start(getActivity(), workspaceId);
                    break;
                case R.id.close_all_docs_iv:
                    // Posts to every registered subscriber, this fragment included, so each open
                    // detail screen handles the event and closes.
                    EventBus.getDefault().post(new RefreshEvent());
                    break;
                case R.id.doc_text_control_normal_previous_iv:
                    // Undo and redo are sent to the page as command strings through the same call
                    // as the formatting commands.
                    binding.webView.replaceContent("undo");
                    break;
                case R.id.doc_text_control_normal_next_iv:
                    binding.webView.replaceContent("redo");
                    break;
                // Does not open the sheet directly. It records the request and hides the keyboard,
                // and the keyboard listener then calls setEditMode(false), which opens the font
                // sheet.
                case R.id.doc_text_control_normal_font_iv:
                    fontSheetShown = true;
                    KeyboardUtils.hideKeyboard(requireActivity(), binding.webView);
                    break;
                case R.id.doc_text_control_normal_inset_iv:
                    insetSheetShown = true;
                    KeyboardUtils.hideKeyboard(requireActivity(), binding.webView);
                    break;
                case R.id.doc_text_control_select_i_iv:
                    binding.webView.replaceContent("ITALIC");
                    break;
                case R.id.doc_text_control_select_bold_iv:
                    binding.webView.replaceContent("BOLD");
                    break;
                case R.id.doc_text_control_select_link_iv:
                    binding.webView.replaceContent("LINK");
                    break;
                case R.id.doc_text_control_select_bottom_line_iv:
                    binding.webView.replaceContent("UNDERLINE");
                    break;
                case R.id.doc_text_control_select_bottom_del_line_iv:
                    binding.webView.replaceContent("STRIKETHROUGH");
                    break;
                // The selection row's more button reaches the same font sheet by the same
                // keyboard-hide route.
                case R.id.doc_text_control_select_more_iv:
                    fontSheetShown = true;
                    KeyboardUtils.hideKeyboard(requireActivity(), binding.webView);
                    break;
                // Hiding the sheet triggers its STATE_HIDDEN callback, which clears fontSheetShown
                // before the keyboard returns.
                case R.id.text_status_cancel_iv:
                    hideSheet(textStatusSheet);
                    KeyboardUtils.showKeyboard(requireActivity(), binding.webView);
                    break;
                case R.id.text_status_h1_iv:
                    binding.webView.replaceContent("header-one");
                    break;
                case R.id.text_status_h2_iv:
                    binding.webView.replaceContent("header-two");
                    break;
                case R.id.text_status_h3_iv:
                    binding.webView.replaceContent("header-three");
                    break;
                case R.id.text_status_number_line_iv:
                    binding.webView.replaceContent("ordered-list-item");
                    break;
                case R.id.text_status_point_line_iv:
                    binding.webView.replaceContent("unordered-list-item");
                    break;
                case R.id.text_status_code_iv:
                    binding.webView.replaceContent("code-block");
                    break;
                case R.id.text_status_task_iv:
                    binding.webView.replaceContent("checkbox");
                    break;
                case R.id.text_status_quotation_iv:
                    binding.webView.replaceContent("blockquote");
                    break;
                case R.id.text_status_left_iv:
                    binding.webView.replaceContent("align-left");
                    break;
                case R.id.text_status_center_iv:
                    binding.webView.replaceContent("align-center");
                    break;
                case R.id.text_status_right_iv:
                    binding.webView.replaceContent("align-right");
                    break;
                case R.id.text_status_do_left_iv:
                    binding.webView.replaceContent("remove-indent");
                    break;
                case R.id.text_status_do_right_iv:
                    binding.webView.replaceContent("insert-indent");
                    break;
                case R.id.text_inset_cancel_iv:
                    hideSheet(textInsetSheet);
                    KeyboardUtils.showKeyboard(requireActivity(), binding.webView);
                    break;
                // Inserts a horizontal rule block at the caret.
                case R.id.text_inset_separate_line_tv:
                    binding.webView.insertContent("hr");
                    break;
                // Camera capture and gallery pick both close the insert sheet first, and both end
                // in uploadImage.
                case R.id.text_inset_picture_tv:
                    hideSheet(textInsetSheet);
                    pickPicture();
                    break;
                case R.id.text_inset_image_tv:
                    hideSheet(textInsetSheet);
                    pickImage();
                    break;
            }
        }
    }

    /**
     * Does nothing until the workspace and its security settings have loaded, because the sheet
     * needs disableShare. The four actions open collaborators, delete, copy the link and create a
     * child document.
     */
    private void showMoreDialog() {
        if (workspace == null || workspace.workspaceSecurity == null) {
            return;
        }
        final CreateDocBottomSheetDialogFragment createDocSheet = CreateDocBottomSheetDialogFragment.newInstance(workspaceId, documentId, workspace.workspaceSecurity.disableShare);
        createDocSheet.setListener(new CreateDocBottomSheetDialogFragment.DetailActionListener() {
            @Override
            public void onPrimaryAction() {
                // Started with request 1991, so its result returns through onActivityResult. An
                // empty parent title is sent when no parent is known.
                if (!TextUtils.isEmpty(documentId) && workspace != null) {
                    CollaboratorActivity.start(DocumentDetailFragment.this,
                            parentNode != null ? parentNode.title : "",
                            workspace.organizationId,
                            workspaceId,
                            documentId,
                            1991);
                }
            }

            @Override
            public void onSecondaryAction() {
                showDeleteDialog();
            }

            @Override
            public void onTertiaryAction() {
                // Copies the web page URL of this document, not the editor URL used by
                // loadDocument.
                ClipboardUtils.copyToClipboard(requireActivity(),
                        DocumentUrls.getDocumentPageUrl(workspaceId, documentId));
                ToastUtils.show(R.string.copied_to_clipboard);
            }

            @Override
            public void onQuaternaryAction() {
                // Only the all or edit role may create a child. The new child arrives through
                // createdChild and CurrentNodeCallback opens it.
                if (role == null) {
                    return;
                }
                // 判断用户是否有新建文档的权限
                if (RoleUtils.isAllRole(role._id) || RoleUtils.isEditRole(role._id)) {
                    viewModel.createChildDocument(workspaceId, documentId);
                } else {
                    Toast.makeText(requireActivity(), R.string.no_role_create_children_doc, Toast.LENGTH_SHORT).show();
                }
            }
        });
        createDocSheet.show(getChildFragmentManager(), "Create_DocBottomSheetDialogFragment");
    }

    /**
     * A null role does nothing. Only the all role gets the confirm dialog, and any other role sees
     * a failure toast.
     */
    private void showDeleteDialog() {
        if (role == null) {
            return;
        }
        // 判断用户是否有删除文档的权限
        if (RoleUtils.isAllRole(role._id)) {
            new MaterialDialog.Builder(requireActivity())
                    .content(R.string.delete_document_title)
                    .positiveText(R.string.delete)
                    .negativeText(R.string.cancel)
                    .theme(Theme.LIGHT)
                    .titleColorRes(R.color.text_color)
                    .negativeColor(Color.parseColor("#FFA6A6A6"))
                    .positiveColor(Color.parseColor("#FFFD5C63"))
                    .onPositive(this::deleteDocument)
                    .onNegative(DocumentDetailFragment::dismissDialog)
                    .show();
        } else {
            Toast.makeText(requireActivity(), R.string.role_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the trash request, then without waiting for its answer toasts, drops the cached copy,
     * reports 1992 to the host and closes.
     */
    private void deleteDocument(final MaterialDialog materialDialog, final DialogAction dialogAction) {
        viewModel.trashDocument(workspaceId, documentId);
        Toast.makeText(requireActivity(), R.string.delete_document_end, Toast.LENGTH_SHORT).show();
        DocumentCache.getInstance().remove(documentId);
        requireActivity().setResult(1992);
        requireActivity().finish();
    }

    /**
     * Static so it can serve as the dialog's negative-button handler without keeping the fragment.
     */
    private static void dismissDialog(final MaterialDialog materialDialog, final DialogAction dialogAction) {
        materialDialog.dismiss();
    }

    /**
     * The listener is set after takePhoto returns. The image still reaches it because the picker
     * delivers results later, through onActivityResult.
     */
    private void pickPicture() {
        imagePicker.takePhoto();
        imagePicker.setListener(new ImagePicker.ImagePickListener() {
            @Override
            public void onImageReady(boolean isCameraImage, File image, Uri imageUri) {
                uploadImage(image.getAbsolutePath());
            }

            @Override
            public void onPickerEvent(int eventCode, List<String> list) {}
        });
    }

    /**
     * Same flow as pickPicture, but the image comes from the gallery.
     */
    private void pickImage() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker(this);
        }
        imagePicker.pickFromGallery();
        imagePicker.setListener(new ImagePicker.ImagePickListener() {
            @Override
            public void onImageReady(boolean isCameraImage, File image, Uri imageUri) {
                uploadImage(image.getAbsolutePath());
            }

            @Override
            public void onPickerEvent(int eventCode, List<String> list) {}
        });
    }

    /**
     * An empty path does nothing. On success, while the view is still there, the whole upload
     * response is passed to the editor as JSON. Failures and progress are ignored.
     */
    private void uploadImage(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        FileUploader.getInstance().uploadFile(filePath, new FileUploader.IFileUploaderListener() {
            @Override
            public void uploadSuc(@NonNull String s, @NonNull FileUploadResponse fileUploadResponse, @NonNull String s1) {
                // The upload answers asynchronously. Once the view is gone the binding's WebView
                // is no longer usable, so the result is dropped.
                if (getView() == null) {
                    return;
                }
                binding.webView.insertImage(gson.toJson(fileUploadResponse));
                Toast.makeText(requireActivity(), R.string.image_upload_suc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void uploadFailed(@NonNull String s) {
                // do nothing
            }

            @Override
            public void uploadProgress(float percent, long l, long l1) {
                // do nothing
            }
        });
    }

    /**
     * Called by the view model, which gets this fragment through setCallback. It is ignored after
     * the view is gone.
     */
    @Override
    public void onBadRequest() {
        if (getView() == null) {
            return;
        }
        Toast.makeText(requireActivity(), R.string.create_children_doc_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds "label：title" with a full-width colon and colours only the title part: for a
     * 4-character label the prefix is 5 characters, so a title "Notes" is coloured over [5, 10).
     * The line stays clickable only for untyped or document parents, and nothing changes when the
     * title is empty.
     */
    private void updateParentName() {
        if (parentNode != null && !TextUtils.isEmpty(parentNode.title)) {
            SpannableStringBuilder styledContent = new SpannableStringBuilder();

            String parentContent = getResources().getString(R.string.attached) + "\uff1a";
            String parentName = parentContent + parentNode.title;
            styledContent.append(parentName);
            styledContent.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF1A1A1A")),
                    parentContent.length(), parentName.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(styledContent);

            final String type = parentNode.type;
            binding.titleText.setEnabled(TextUtils.isEmpty(type) || "document".equals(type));
        }
    }

    /**
     * Runs on the main thread and reloads the document node and the workspace so sharing changes
     * show up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocSharedStateChanged(CheckedEvent event) {
        viewModel.loadDocument(workspaceId, documentId);
        viewModel.loadWorkspace(workspaceId);
    }

    /**
     * Closes the host activity. ClickListener posts this same event, so one tap closes every open
     * detail screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseAllDocsEvent(RefreshEvent event) {
        requireActivity().finish();
    }
}
