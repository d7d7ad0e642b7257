/*
 * Screen that either creates a workspace inside an organization or edits an existing one,
 * depending on which extra it was started with. onCreate reads the extras and sets isCreating.
 * setupViews then fills the form and wires the logo, openness and submit controls, and
 * observeViewModel reacts to the view model's created, updated and editable results. The fields
 * isPublic and logo hold form state: the openness sheet and the logo upload change them, and
 * submit sends them. Image picking goes through one lazily created ImagePicker, which receives
 * this screen's permission and activity results.
 */
package com.lanvaza.thoughts.workspace.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.thoughts.MaxLengthInputFilter;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.TakeOrChooseImageSheet;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base2.BaseActivity;
import com.lanvaza.thoughts.databinding.WorkspaceCreateBinding;
import com.lanvaza.thoughts.event.ExitEvent;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.file.open.ImagePicker;
import com.lanvaza.thoughts.model.Workspace;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Workspace 创建/设置 页面
 * <p>
 * 页面管理类，UI设置，事件监听，跳转触发
 */
public class WorkspaceSettingActivity extends BaseActivity<WorkspaceCreateBinding, WorkspaceSettingViewModel> {
    /**
     * Non-null only in edit mode; supplies the initial form values and the ids passed to the view
     * model.
     */
    private Workspace workspace;
    private String organizationId;
    /**
     * Starts as false in create mode; in edit mode it is copied from the workspace. It changes
     * only through the openness sheet.
     */
    private boolean isPublic;
    /**
     * Null in create mode until an upload succeeds; after an upload it holds the resized thumbnail
     * URL sent on submit.
     */
    private String logo;
    private boolean isCreating = false;
    /**
     * Created on the first camera or gallery choice and then reused; it stays null until then, so
     * the result forwarding below does nothing before it exists.
     */
    private ImagePicker imagePicker;
    private WorkspaceSettingViewModel viewModel20;

    /**
     * Edit entry point: passes the whole Workspace as a Serializable extra, which onCreate reads
     * back.
     */
    public static void start(Activity context, @NonNull Workspace workspace, int requestCode) {
        Intent starter = new Intent(context, WorkspaceSettingActivity.class);
        starter.putExtra("workspace", workspace);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * Create entry point: passes only the organization id, so onCreate finds no workspace and
     * switches to create mode.
     */
    public static void start(Fragment context, String organizationId, int requestCode) {
        Intent starter = new Intent(context.getActivity(), WorkspaceSettingActivity.class);
        starter.putExtra("organizationId", organizationId);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workspace_setting;
    }

    @Override
    protected Class<WorkspaceSettingViewModel> getViewModelClass() {
        return WorkspaceSettingViewModel.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 未获取到 workspace 信息
        workspace = (Workspace) getIntent().getSerializableExtra("workspace");
        organizationId = getIntent().getStringExtra("organizationId");
        // With neither extra there is nothing to create or edit, so the screen closes before any
        // view is touched.
        if (workspace == null && organizationId == null) {
            finish();
            return;
        }

        // If both extras were present, the workspace wins and the screen edits it; organizationId
        // is then ignored, because setupViews takes the id from the workspace.
        isCreating = (workspace == null);
        if (!isCreating) {
            logo = workspace.logo;
            isPublic = workspace.isPublic;
        }
        // Created directly rather than through getViewModelClass(), and it must exist before
        // setupViews and observeViewModel use it.
        viewModel20 = new WorkspaceSettingViewModel();

        setupViews();
        observeViewModel();

        // Only edit mode asks for the member's role; in create mode editable never emits, so the
        // controls keep their layout defaults.
        if (!isCreating) {
            viewModel20.loadRole();
        }
    }

    /**
     * UI 设置
     */
    private void setupViews() {
        // 设置 viewModel
        if (isCreating) {
            viewModel20.setOrganizationId(organizationId);
            binding.toolbar.setTitle(R.string.workspace_creation);
            binding.titleTv.setText(R.string.create);
            binding.actionTv.setText(R.string.private_workspace);
        } else {
            // Edit mode needs both ids: the organization id as context, and the workspace id for
            // the update and role requests.
            viewModel20.setOrganizationId(workspace.organizationId);
            viewModel20.setWorkspaceId(workspace.id);
            binding.toolbar.setTitle(R.string.workspace_setting);
            binding.titleTv.setText(R.string.complete);
            // descEt carries the workspace name and nameEt the description, matching what the
            // submit handler reads back from them.
            binding.descEt.setText(workspace.name);
            binding.nameEt.setText(workspace.description);
            // 加载 logo
            ImageLoader2.getInstance().load(binding.logoIv, workspace.logo);
            // 公开性
            if (workspace.isPublic) {
                binding.actionTv.setText(R.string.org_workspace);
            } else {
                binding.actionTv.setText(R.string.private_workspace);
            }
        }

        setupToolbar(binding.toolbar);

        // 工作空间名称输入框
        binding.descEt.setFilters(new InputFilter[]{new MaxLengthInputFilter(100)});
        binding.descEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: "   " trims to length 0 and hides the
                // submit button, while " a " shows it.
                if (s.toString().trim().length() > 0) {
                    binding.titleTv.setVisibility(View.VISIBLE);
                } else {
                    binding.titleTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 工作空间描述输入框、焦点变化监听
        binding.nameEt.setFilters(new InputFilter[]{new MaxLengthInputFilter(1000)});
        // The description field grows to at most two lines while focused and collapses to one line
        // when focus leaves.
        binding.nameEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {    // 输入时允许多行
                binding.nameEt.setSingleLine(false);
                binding.nameEt.setMaxLines(2);
            } else {    // 失去焦点变回单行
                binding.nameEt.setSingleLine(true);
            }
        });

        // 头像区域 点击监听
        binding.logoIv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The listener is attached right after show(); enable() leads to the camera path
                // and onChooseImage to the gallery path.
                TakeOrChooseImageSheet imageSheet = TakeOrChooseImageSheet.newInstance();
                imageSheet.show(getSupportFragmentManager(), TakeOrChooseImageSheet.class.getSimpleName());
                imageSheet.setListener(new TakeOrChooseImageSheet.Listener() {
                    @Override
                    public void enable() {
                        takePhoto();
                    }

                    @Override
                    public void onChooseImage() {
                        pickFromGallery();
                    }
                });
            }
        });

        // 公开性
        binding.actionTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Passes the current choice so the sheet opens with the right row marked.
                WorkspaceOpennessSheet opennessSheet = WorkspaceOpennessSheet.newInstance(isPublic);
                opennessSheet.show(getSupportFragmentManager(), WorkspaceOpennessSheet.class.getSimpleName());
                opennessSheet.setOpennessListener(this::onOpennessChanged);
            }

            // Private to the anonymous listener; its parameter shadows the activity field, so the
            // field has to be written through WorkspaceSettingActivity.this.
            private void onOpennessChanged(boolean isPublic) {
                WorkspaceSettingActivity.this.isPublic = isPublic;
                if (isPublic) {
                    binding.actionTv.setText(R.string.org_workspace);
                } else {
                    binding.actionTv.setText(R.string.private_workspace);
                }
            }
        });

        binding.titleTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Both values are trimmed; submit then sends the current isPublic and logo, which
                // may still be null in create mode.
                String name = binding.descEt.getText().toString().trim();
                String description = binding.nameEt.getText().toString().trim();
                if (isCreating) {
                    viewModel20.createWorkspace(name, description, isPublic, logo);
                } else {
                    viewModel20.updateWorkspace(name, description, isPublic, logo);
                }
            }
        });
    }

    /**
     * 设置视图模型观察者
     */
    private void observeViewModel() {
        // Observers are tied to this activity's lifecycle; each LiveData drives exactly one
        // handler.
        viewModel20.created.observe(this, this::onCreated);
        viewModel20.updated.observe(this, this::onUpdated);
        viewModel20.editable.observe(this, this::setEditable);
    }

    private void onCreated(Boolean success) {
        // The false that the view model posts when the request starts is ignored; only true sets
        // RESULT_OK and closes the screen.
        if (success) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void onUpdated(Boolean success) {
        if (success) {
            setResult(Activity.RESULT_OK);
            // Unlike creation, a successful update also posts an ExitEvent on the default EventBus
            // before finishing.
            EventBus.getDefault().post(new ExitEvent());
            finish();
        }
    }

    /**
     * 是否可编辑
     */
    private void setEditable(Boolean editable) {
        // Toggles the submit button's visibility together with every input, so a member whose role
        // fails the view model's check sees a read-only form.
        if (editable) {
            binding.titleTv.setVisibility(View.VISIBLE);
            binding.logoIv.setEnabled(true);
            binding.actionTv.setEnabled(true);
            binding.descEt.setEnabled(true);
            binding.nameEt.setEnabled(true);
        } else {
            binding.titleTv.setVisibility(View.GONE);
            binding.logoIv.setEnabled(false);
            binding.actionTv.setEnabled(false);
            binding.descEt.setEnabled(false);
            binding.nameEt.setEnabled(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so the picker can continue a camera or gallery request that
        // needed a grant.
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to ImagePicker when one exists, because the pickers are the only
        // thing this screen starts for a result.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reuses the single picker and replaces its listener each time, so only the latest choice's
     * callback uploads the image.
     */
    private void takePhoto() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker(this);
        }
        imagePicker.takePhoto();
        imagePicker.setListener(new ImagePicker.ImagePickListener() {
            @Override
            public void onImageReady(boolean isCrop, File file, Uri uri) {
                // Hands the picked file's absolute path to the upload; the crop flag and URI are
                // not used.
                uploadLogo(file.getAbsolutePath());
            }

            @Override
            public void onPickerEvent(int eventCode, List<String> params) {
            }
        });
    }

    /**
     * Same flow as takePhoto, but it opens the gallery instead of the camera.
     */
    private void pickFromGallery() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker(this);
        }
        imagePicker.pickFromGallery();
        imagePicker.setListener(new ImagePicker.ImagePickListener() {
            @Override
            public void onImageReady(boolean isCrop, File file, Uri uri) {
                uploadLogo(file.getAbsolutePath());
            }

            @Override
            public void onPickerEvent(int eventCode, List<String> params) {
            }
        });
    }

    private void uploadLogo(String path) {
        // An empty path returns before the progress indicator is shown, so nothing needs to be
        // hidden again.
        if (TextUtils.isEmpty(path)) return;
        binding.logoProgress.setVisibility(View.VISIBLE);
        FileUploader.getInstance().uploadFile(path, new FileUploader.IFileUploaderListener() {
            @Override
            public void uploadProgress(float progress, long totalLength, long currentLength) {
                float maxProgress = binding.logoProgress.getProgress();
                int progress2 = (int) (maxProgress * progress);
                binding.logoProgress.setProgress(progress2);
            }

            @Override
            public void uploadSuc(@NonNull String fileKey, @NonNull FileUploadResponse resp, @NonNull String localPath) {
                // The logo changes only on success; a failed upload keeps the previous value.
                logo = resp.thumbnailUrl;
                // Rewrites the size segment, so ".../w/200/h/150/..." becomes
                // ".../w/600/h/600/..."; because \d* also matches no digits, "/w//h/" is rewritten
                // too.
                logo = logo.replaceAll("/w/\\d*/h/\\d*", "/w/600/h/600");
                ImageLoader2.getInstance().load(binding.logoIv, logo);
                Toast.makeText(WorkspaceSettingActivity.this, R.string.image_upload_suc, Toast.LENGTH_SHORT).show();
                binding.logoProgress.setVisibility(View.GONE);
            }

            @Override
            public void uploadFailed(@NonNull String s) {
                // On failure only the progress indicator is hidden; the logo image and field keep
                // their previous values.
                binding.logoProgress.setVisibility(View.GONE);
            }
        });
    }

}
