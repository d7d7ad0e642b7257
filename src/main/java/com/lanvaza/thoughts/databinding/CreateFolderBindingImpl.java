/*
 * Keeps the create-folder form and its CreateFolderViewModel in sync both ways. Changes arrive as
 * bits in mDirtyFlags from setViewModel, from the two observed LiveData values through
 * onFieldChange, or from invalidateAll, and each one asks for a rebind. executeBindings then takes
 * and clears the bits and updates only the views those bits affect. Typing flows back through
 * nameWatcher and descriptionWatcher into the LiveData, which marks the binding dirty again. A
 * click on the confirm button reaches onPositionClick, which hands both current values to
 * createFolder.
 */
package com.lanvaza.thoughts.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.listener.PositionClickListener;
import com.lanvaza.thoughts.folder.viewmodel.CreateFolderViewModel;

/**
 * The binding is its own OnPositionClickListener and hands itself to the PositionClickListener
 * built in the constructor.
 */
public class CreateFolderBindingImpl extends CreateFolderBinding implements PositionClickListener.OnPositionClickListener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 4 to 7 are views reached by resource id only. Slot 0 holds the root and slots 1 to 3
   * hold nameEt, descriptionEt and confirmTv, per the casts in the constructor.
   */
  @Nullable
  private static final SparseIntArray sViewIds = new SparseIntArray();
  static {
    sViewIds.put(R.id.tool_bar, 4);
    sViewIds.put(R.id.title_tv, 5);
    sViewIds.put(R.id.content, 6);
    sViewIds.put(R.id.divider, 7);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  /**
   * Built once in the constructor and attached to confirmTv only during a full rebind (bit 0x8).
   */
  @Nullable
  private final View.OnClickListener clickListener;
  // Inverse Binding Event Handlers
  private InverseBindingListener nameWatcher = new InverseBindingListener() {
    /**
     * Writes the text of the name field back to the view model's name data.
     */
    @Override
    public void onChange() {
      String name = TextViewBindingAdapter.getTextString(nameEt);
      CreateFolderViewModel viewModel = mViewModel;
      // Without a view model or a name LiveData the typed text is not stored anywhere.
      if (viewModel != null) {
        MutableLiveData<String> nameData = viewModel.getNameData();
        if (nameData != null) {
          nameData.setValue(name);
        }
      }
    }
  };
  private InverseBindingListener descriptionWatcher = new InverseBindingListener() {
    /**
     * Writes the text of the description field back to the view model's path data.
     */
    @Override
    public void onChange() {
      String path = TextViewBindingAdapter.getTextString(descriptionEt);
      CreateFolderViewModel viewModel = mViewModel;
      // Without a view model or a path LiveData the typed description is not stored anywhere.
      if (viewModel != null) {
        MutableLiveData<String> pathData = viewModel.getPathData();
        if (pathData != null) {
          pathData.setValue(path);
        }
      }
    }
  };
  // 0x1: name data changed, 0x2: path data changed, 0x4: view model set, 0x8: full rebind
  private long mDirtyFlags = -1L;
  /**
   * mapBindings fills 8 slots, index 0 for the root and 1 to 7 for the views; the private
   * constructor then casts them by index.
   */
  public CreateFolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewIds));
  }
  private CreateFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 passed up is the number of observed fields: slot 0 for the name LiveData and slot 1
    // for the path LiveData, matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (TextView) bindings[3]
        , (LinearLayout) bindings[6]
        , (View) bindings[7]
        , (EditText) bindings[1]
        , (EditText) bindings[2]
        , (TextView) bindings[5]
        , (Toolbar) bindings[4]
        );
    // The bound views and the root get their tags cleared once mapped, and setRootTag then links
    // the root view to this binding.
    this.confirmTv.setTag(null);
    this.nameEt.setTag(null);
    this.descriptionEt.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new PositionClickListener(this, 1);
    // Makes the first executeBindings a full pass that reads both values and attaches the
    // listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 0x8 instead of OR-ing is enough, because 0x8 is part of every mask in
      // executeBindings (0xd, 0xe and 0x8 itself), so a full rebind redoes every view.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any leftover bit, including the all-ones starting value, counts as pending;
      // executeBindings resets the field to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 2 is the view model, the same id setViewModel passes to notifyPropertyChanged;
    // any other id returns false and nothing is stored.
    if (2 == variableId) {
      setViewModel((CreateFolderViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CreateFolderViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 makes executeBindings re-read both LiveData objects from the new model and move
      // observed slots 0 and 1 onto them; a null model empties both fields and greys the button.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 for the name LiveData and 1
    // for the path LiveData. Any other slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeName((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeDescription((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeName(MutableLiveData<String> Name, int fieldId) {
    // Only BR._all, a change of the LiveData's value, marks the name dirty. Other ids return
    // false.
    if (fieldId == com.lanvaza.thoughts.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same rule as onChangeName, for the path LiveData registered in slot 1; bit 0x2 means only the
   * description field is rewritten.
   */
  private boolean onChangeDescription(MutableLiveData<String> Description, int fieldId) {
    if (fieldId == com.lanvaza.thoughts.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits under the lock means a change that arrives while views are
    // being updated sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CreateFolderViewModel ViewModel = mViewModel;
    boolean nameIsNullOrEmpty = false;
    String name;
    boolean nameIsNull;
    String path;
    // 0xf covers every stored bit; with none set, all values stay null or false and no view below
    // is touched.
    if ((dirtyFlags & 0xfL) != 0) {
      // 0xd is a name change, a view model change or a full rebind (0x1, 0x4, 0x8); only these
      // re-read the name and recompute the button background.
      if ((dirtyFlags & 0xdL) != 0) {
        MutableLiveData<String> nameData = null;
        // read viewModel.nameData
        if (ViewModel != null) {
          nameData = ViewModel.getNameData();
        }
        // Registering slot 0 with the current LiveData, or with null when there is no model,
        // decides whose changes reach onChangeName.
        updateLiveDataRegistration(0, nameData);

        // read viewModel.nameData.getValue()
        if (nameData != null) {
          name = nameData.getValue();
        } else {
          name = null;
        }
        nameIsNull = name == null;
        // 0x40 means the name still has to be checked for emptiness
        if (nameIsNull) {
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x40L;
        }
      } else {
        // The name was not re-read, and these values are not applied because the name views are
        // skipped below.
        name = null;
        nameIsNull = false;
      }
      // 0xe is a path change, a view model change or a full rebind (0x2, 0x4, 0x8), so a name-only
      // change leaves the description field alone.
      if ((dirtyFlags & 0xeL) != 0) {
        MutableLiveData<String> pathData = null;
        // read viewModel.pathData
        if (ViewModel != null) {
          pathData = ViewModel.getPathData();
        }
        updateLiveDataRegistration(1, pathData);

        // read viewModel.pathData.getValue()
        if (pathData != null) {
          path = pathData.getValue();
        } else {
          path = null;
        }
      } else {
        path = null;
      }
    } else {
      path = null;
      name = null;
      nameIsNull = false;
    }
    // Emptiness is tested only for a name that was just read and is not null: "" gives true and
    // "Work" gives false.
    if ((dirtyFlags & 0x40L) != 0 && name != null) {
      nameIsNullOrEmpty = name.isEmpty();
    }
    Drawable confirmBackground;
    // Null and empty both count as no name, so null and "" give the grey background while "Work"
    // gives purple.
    if ((dirtyFlags & 0xdL) != 0) {
      if (nameIsNull) {
        nameIsNullOrEmpty = true;
      }
      if (nameIsNullOrEmpty) {
        dirtyFlags |= 0x20L;
      } else {
        dirtyFlags |= 0x10L;
      }
      // grey confirm button while there is no name, purple otherwise
      confirmBackground = nameIsNullOrEmpty ? getDrawableFromResource(confirmTv, R.drawable.bg_round_grey) : getDrawableFromResource(confirmTv, R.drawable.bg_round_purple);
    } else {
      confirmBackground = null;
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // Background and name text are written together whenever the name was re-read.
        // TextViewBindingAdapter.setText skips the write when the field already shows the same
        // text, so text echoed back from nameWatcher does not reset the field.
        ViewBindingAdapter.setBackground(this.confirmTv, confirmBackground);
        TextViewBindingAdapter.setText(this.nameEt, name);
    }
    // Listeners are attached only on a full rebind, so partial rebinds keep them. The inverse
    // listener of each watcher copies typed text into its LiveData, which then sets 0x1 or 0x2
    // through onFieldChange.
    if ((dirtyFlags & 0x8L) != 0) {
        this.confirmTv.setOnClickListener(clickListener);
        TextViewBindingAdapter.setTextWatcher(this.nameEt
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , nameWatcher);
        TextViewBindingAdapter.setTextWatcher(this.descriptionEt
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , descriptionWatcher);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // Rewritten only for path, view model or full rebind bits; the description never affects
        // the button.
        TextViewBindingAdapter.setText(this.descriptionEt, path);
    }
  }

  // creates the folder from the current name and path values
  @Override
  public final void onPositionClick(int position, View view) {
    // Both LiveData objects must exist for createFolder to be called, but their values may still
    // be null; the position and view arguments are not used.
    CreateFolderViewModel viewModel = mViewModel;
    if (viewModel != null) {
      MutableLiveData<String> nameData = viewModel.getNameData();
      if (nameData != null) {
        String name = nameData.getValue();
        MutableLiveData<String> pathData = viewModel.getPathData();
        if (pathData != null) {
          viewModel.createFolder(name, pathData.getValue());
        }
      }
    }
  }
}
