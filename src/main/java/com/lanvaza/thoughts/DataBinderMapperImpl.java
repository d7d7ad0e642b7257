/*
 * Picks the binding object for an inflated layout from the layout's resource id and its root
 * view's tag. A static table turns each known R.layout id into a small index from 1 to 121. The
 * single-view getDataBinder switches on that index, checks the root view's tag against the one
 * string expected for that layout, and constructs the paired binding class with the supplied
 * component and view. The table and the switch must stay in step, because an index with no case
 * falls through to null. The multi-view overload only checks the first view's tag and returns
 * null, and collectDependencies supplies one further mapper from the base adapters library.
 */
package com.lanvaza.thoughts;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.databinding.ToolbarLineBindingImpl;
import com.lanvaza.thoughts.databinding.WorkspaceDirBindingImpl;
import com.lanvaza.thoughts.databinding.WorkspaceMemberBindingImpl;
import com.lanvaza.thoughts.databinding.WorkspaceCreateBindingImpl;
import com.lanvaza.thoughts.databinding.BottomSortBindingImpl;
import com.lanvaza.thoughts.databinding.StarItemBindingImpl;
import com.lanvaza.thoughts.databinding.CreateWorkspaceBindingImpl;
import com.lanvaza.thoughts.databinding.MemberSearchBindingImpl;
import com.lanvaza.thoughts.databinding.RecyclerRefreshBindingImpl;
import com.lanvaza.thoughts.databinding.FragCollaboratorBindingImpl;
import com.lanvaza.thoughts.databinding.FragCreateDocummentBottomDialogBindingImpl;
import com.lanvaza.thoughts.databinding.FragCreateOrgBindingImpl;
import com.lanvaza.thoughts.databinding.ActivityAboutBindingImpl;
import com.lanvaza.thoughts.databinding.FragDialogDocDetailBindingImpl;
import com.lanvaza.thoughts.databinding.FragDialogMemberRoleBindingImpl;
import com.lanvaza.thoughts.databinding.FragDialogNotificationBottomSheetBindingImpl;
import com.lanvaza.thoughts.databinding.FragDialogRecentBottomSheetBindingImpl;
import com.lanvaza.thoughts.databinding.RecyclerViewBindingImpl;
import com.lanvaza.thoughts.databinding.DocumentDetailBindingImpl;
import com.lanvaza.thoughts.databinding.WorkspaceListBinding2;
import com.lanvaza.thoughts.databinding.FavoriteBinding;
import com.lanvaza.thoughts.databinding.ToolbarRecyclerBinding;
import com.lanvaza.thoughts.databinding.FolderMenuBinding;
import com.lanvaza.thoughts.databinding.SearchBarBinding;
import com.lanvaza.thoughts.databinding.MemberRefreshBindingImpl;
import com.lanvaza.thoughts.databinding.MemberTextListBindingImpl;
import com.lanvaza.thoughts.databinding.MentionAllMemberListBindingImpl;
import com.lanvaza.thoughts.databinding.MentionSearchMemberListBindingImpl;
import com.lanvaza.thoughts.databinding.RoleSelectBindingImpl;
import com.lanvaza.thoughts.databinding.RoleSettingBinding;
import com.lanvaza.thoughts.databinding.NotificationBinding;
import com.lanvaza.thoughts.databinding.OrganizationBinding;
import com.lanvaza.thoughts.databinding.HomeTabsBinding;
import com.lanvaza.thoughts.databinding.RecentNodesBinding;
import com.lanvaza.thoughts.databinding.RecentNodesBinding2;
import com.lanvaza.thoughts.databinding.SearchTabBinding;
import com.lanvaza.thoughts.databinding.FrameBinding;
import com.lanvaza.thoughts.databinding.SearchHistoryBinding;
import com.lanvaza.thoughts.databinding.SearchResultBinding;
import com.lanvaza.thoughts.databinding.SwitchOrgBinding;
import com.lanvaza.thoughts.databinding.SettingBinding;
import com.lanvaza.thoughts.databinding.ChoosePicBinding;
import com.lanvaza.thoughts.databinding.WorkspaceBinding;
import com.lanvaza.thoughts.databinding.WorkspaceSettingBinding;
import com.lanvaza.thoughts.databinding.MemberRecommendBinding;
import com.lanvaza.thoughts.databinding.WorkspaceMemberRoleBindingImpl;
import com.lanvaza.thoughts.databinding.MemberRoleOptionsBindingImpl;
import com.lanvaza.thoughts.databinding.WorkspaceMemberSearchBindingImpl;
import com.lanvaza.thoughts.databinding.WorkspaceTypeBindingImpl;
import com.lanvaza.thoughts.databinding.HeaderTextBindingImpl;
import com.lanvaza.thoughts.databinding.SelectableItemBindingImpl;
import com.lanvaza.thoughts.databinding.TeamItemBindingImpl;
import com.lanvaza.thoughts.databinding.SingleViewBinding;
import com.lanvaza.thoughts.databinding.TeamItemBindingImpl2;
import com.lanvaza.thoughts.databinding.UserItemBindingImpl;
import com.lanvaza.thoughts.databinding.RoleItemBindingImpl;
import com.lanvaza.thoughts.databinding.CommentItemBindingImpl;
import com.lanvaza.thoughts.databinding.FolderNodeItemBindingImpl;
import com.lanvaza.thoughts.databinding.FavoriteItemBindingImpl;
import com.lanvaza.thoughts.databinding.FolderItemBindingImpl;
import com.lanvaza.thoughts.databinding.DragItemBindingImpl;
import com.lanvaza.thoughts.databinding.DragItemBinding2;
import com.lanvaza.thoughts.databinding.DocDragItemBinding;
import com.lanvaza.thoughts.databinding.DragTitleBinding;
import com.lanvaza.thoughts.databinding.SimpleBinding;
import com.lanvaza.thoughts.databinding.ChangeFolderBinding2;
import com.lanvaza.thoughts.databinding.FrameBinding2;
import com.lanvaza.thoughts.databinding.VisibilityBinding;
import com.lanvaza.thoughts.databinding.CardBinding;
import com.lanvaza.thoughts.databinding.CountBinding;
import com.lanvaza.thoughts.databinding.EmptyFrameBinding;
import com.lanvaza.thoughts.databinding.TeamItemBinding3;
import com.lanvaza.thoughts.databinding.UserItemBinding2;
import com.lanvaza.thoughts.databinding.TeamInfoBinding;
import com.lanvaza.thoughts.databinding.CardItemBinding;
import com.lanvaza.thoughts.databinding.NormalWorkspaceBinding;
import com.lanvaza.thoughts.databinding.ActivityItemBinding;
import com.lanvaza.thoughts.databinding.TextFrameBindingImpl;
import com.lanvaza.thoughts.databinding.NameItemBindingImpl;
import com.lanvaza.thoughts.databinding.ParentItemBindingImpl;
import com.lanvaza.thoughts.databinding.NodeItemBindingImpl;
import com.lanvaza.thoughts.databinding.DocItemBindingImpl;
import com.lanvaza.thoughts.databinding.FileItemBindingImpl;
import com.lanvaza.thoughts.databinding.FolderItemBindingImpl2;
import com.lanvaza.thoughts.databinding.TitleItemBindingImpl;
import com.lanvaza.thoughts.databinding.TitleCardBindingImpl;
import com.lanvaza.thoughts.databinding.CardBaseBindingImpl;
import com.lanvaza.thoughts.databinding.ResultItemBindingImpl;
import com.lanvaza.thoughts.databinding.NameItemBinding2;
import com.lanvaza.thoughts.databinding.TeamItemBinding4;
import com.lanvaza.thoughts.databinding.StarWorkspaceItemBinding;
import com.lanvaza.thoughts.databinding.TextItemBinding;
import com.lanvaza.thoughts.databinding.CommentDetailBinding2;
import com.lanvaza.thoughts.databinding.SingleTextItemBinding;
import com.lanvaza.thoughts.databinding.CardItemBinding2;
import com.lanvaza.thoughts.databinding.WorkspaceInfoBindingImpl;
import com.lanvaza.thoughts.databinding.NodeItemBindingImpl2;
import com.lanvaza.thoughts.databinding.FrameBindingImpl;
import com.lanvaza.thoughts.databinding.WorkspaceSelectBindingImpl;
import com.lanvaza.thoughts.databinding.TitleTextBindingImpl;
import com.lanvaza.thoughts.databinding.MemberCardBindingImpl;
import com.lanvaza.thoughts.databinding.ContainerBindingImpl;
import com.lanvaza.thoughts.databinding.WorkspaceCardBindingImpl;
import com.lanvaza.thoughts.databinding.ProjectCardBindingImpl;
import com.lanvaza.thoughts.databinding.TeamCardBindingImpl;
import com.lanvaza.thoughts.databinding.SelectTeamItemBindingImpl;
import com.lanvaza.thoughts.databinding.TeamAddItemBindingImpl;
import com.lanvaza.thoughts.databinding.WorkspaceTitleBindingImpl;
import com.lanvaza.thoughts.databinding.DocTextControlBindingImpl;
import com.lanvaza.thoughts.databinding.TextInsetBindingImpl;
import com.lanvaza.thoughts.databinding.TextStatusBindingImpl;
import com.lanvaza.thoughts.databinding.DebugSettingsBindingImpl;
import com.lanvaza.thoughts.databinding.CreateFolderBindingImpl;
import com.lanvaza.thoughts.databinding.MainNavigationBindingImpl;
import com.lanvaza.thoughts.databinding.PreviewBindingImpl;
import com.lanvaza.thoughts.databinding.LoginLaunchBindingImpl;
import com.lanvaza.thoughts.databinding.InputBindingImpl;
import com.lanvaza.thoughts.databinding.WebViewBindingImpl;
import com.lanvaza.thoughts.databinding.ShareDocumentBinding2;
import com.lanvaza.thoughts.databinding.SharedQrCodeBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields. The only shared state is the static lookup table, which is written once
 * in the static initializer and only read afterwards by both getDataBinder overloads.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the local indices handled by getDataBinder.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(121);

  static {
    // The capacity of 121 passed above equals the number of put calls here, so the array is sized
    // for the whole table up front. Keys are R.layout resource ids, which are distinct per layout,
    // so no put overwrites another. Values run from 1 through 121 with no gaps and no repeats, and
    // each one must equal a case label in getDataBinder. Zero is never stored, because
    // SparseIntArray.get returns 0 for an absent key and the callers treat 0 as an unknown layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, 1);
    // activity_add_workspace_member maps to 2. Its case builds AddMemberBinding by its full
    // package name, because that class is not among the imports at the top of this file.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_workspace_member, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_folder, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment_detail, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config_server, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_folder, 6);
    // activity_home maps to 7. This index is only a position inside this file and has no tie to
    // the resource id itself, which can be any int the resource build assigns.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_preview, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_launch, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mention_member, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_rule, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_document, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shared_qr_code, 13);
    // activity_vacant_org maps to 14. That case constructs ToolbarLineBindingImpl, so the class
    // name gives no hint of which layout it serves; the switch is the only place that pairs the
    // two.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vacant_org, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_workspace_dir, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_workspace_member, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_workspace_setting, 17);
    // Entries follow alphabetical order of layout name, and the indices follow that order.
    // Inserting a new layout in the middle would shift every later index and force every later
    // case label to change with it. Appending it as 122, with a matching case, leaves all existing
    // pairs valid.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sort_frag, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_star_fragment, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_workspace_list, 20);
    // The frag_ entries run from 21 through 61. Several of them share name prefixes, such as
    // frag_dialog_ for 26 through 30 and frag_workspace_ for 55 through 61, so a maintainer
    // looking for a layout should search by its full name rather than by position.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_add_node_member, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_base_list, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_collaborator, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_create_documment_bottom_dialog, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_create_org, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_dialog_doc_detail, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_dialog_member_role, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_dialog_notification_bottom_sheet, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_dialog_recent_bottom_sheet, 29);
    // frag_dialog_work_space maps to 30. Its case builds RecyclerViewBindingImpl, while
    // frag_base_list at 22 builds RecyclerRefreshBindingImpl. These are two separate classes with
    // similar names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_dialog_work_space, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_document_detail, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_document_list, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_favorite, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_folder, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_folder_sheet, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_member, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_member_list, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_member_search, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_mention_all_member_list, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_mention_search_member_list, 40);
    // The two node member role dialogs sit at 41 and 42 and build RoleSelectBindingImpl and
    // RoleSettingBinding. The workspace member role dialog and sheet at 58 and 59 build different
    // classes again.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_node_member_inherited_role_dialog, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_node_member_role_dialog, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_notification, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_organization, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_recent, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_recent_read, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_recent_written, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_search, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_search_container, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_search_history, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_search_result, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_select_org, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_setting, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_take_or_choose_img_sheet, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_workspace, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_workspace_dir_bottom_sheet, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_workspace_member_recommend, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_workspace_member_role_dialog, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_workspace_member_role_sheet, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_workspace_member_search, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_workspace_openness_sheet, 61);
    // header_text maps to 62 and is the only entry without one of the prefixes activity_, bottom_,
    // empty_, frag_, item_ or layout_. It sits here only because of alphabetical order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_text, 62);
    // The item_ entries run from 63 through 118. Most of them are row layouts for lists, going by
    // their names; each one still needs its own tag check and its own case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_node_member, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_node_team, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blank_space_header, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collaborator_team, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collaborator_user, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collaborator_workspace, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_list, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_favourite, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder, 72);
    // The four item_folder_child layouts take 73 through 76. Their cases build
    // DragItemBindingImpl, DragItemBinding2, DocDragItemBinding and DragTitleBinding, in that
    // order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder_child, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder_child_doc_text, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder_child_doc_text_image, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder_child_file, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gap, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_gray, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_load_more, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_count, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_search_header, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mention_all_member, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mention_search_member, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mention_search_team, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_node_workspace_member, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_normal_workspace, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_organization, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_organization_list, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parent_folder, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent, 92);
    // The three search result rows sit at 93, 94 and 95 and build DocItemBindingImpl,
    // FileItemBindingImpl and FolderItemBindingImpl2. FolderItemBindingImpl2 is a different class
    // from FolderItemBindingImpl, which index 72 uses for item_folder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_document_result, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_file_result, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_folder_result, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_history, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_history_clean, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_history_header, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result_header, 99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_org, 100);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_node, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_star_workspace, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_white_bg, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_work_space_dialog, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_all, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_dir, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_dir_footer, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_dir_header, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_header, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_member, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_member_header, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_recent, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_recommended_member, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_recommended_team, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_searched_member, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_searched_team, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_workspace_title, 118);
    // The three layout_ entries close the table at 119, 120 and 121. Index 121 is the highest, so
    // the next free index is 122.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_create_doc_text_control, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_text_inset_bottom_sheet, 120);
    // After this last put, the table holds exactly 121 pairs. No code outside this initializer
    // writes to it, so its contents are fixed for the life of the process once the class is
    // loaded.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_text_status_bottom_sheet, 121);
  }

  /**
   * Handles a layout with a single root view. It looks up the local index of layoutId, returns
   * null if the layout is unknown, and otherwise demands that the view carry a tag. It then
   * compares that tag with the one expected string for the layout and returns a new binding built
   * from bindingComponent and view. A tag that is present but does not match throws an
   * IllegalArgumentException. No case returns null, so null from this method always means the
   * layout id was not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent. So any layout id not put in the table,
    // including ids of layouts handled by other mappers, yields 0 here. For example,
    // R.layout.frag_search gives 48, while an id that was never put gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive indices reach the tag check and the switch. A 0 skips straight to the final
    // return null, which reports the layout as unknown to this mapper instead of raising an error.
    if(localizedLayoutId > 0) {
      // The tag is read once from the view passed in and reused by whichever case runs. Nothing
      // else about the view is inspected before the binding class is chosen.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is a hard failure, unlike an unknown layout,
      // which quietly returns null. This RuntimeException carries a fixed message, so unlike the
      // per-case exceptions it does not name the layout that was requested.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with one literal, build one binding class
      // on a match, and throw otherwise. No case falls through to the next, since each branch ends
      // in return or throw. An index put in the table without a matching case here would pass
      // through the whole switch and reach the return null at the end.
      switch(localizedLayoutId) {
        case  1: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String with
          // any other value, just fails the comparison and reaches the throw. It never causes a
          // ClassCastException. Every expected tag in this switch is layout/ followed by the
          // layout name and then _0.
          if ("layout/activity_about_0".equals(tag)) {
            // Both arguments go to the constructor unchanged. A null bindingComponent is handed on
            // as it is, because nothing in this method checks it.
            return new ActivityAboutBindingImpl(bindingComponent, view);
          }
          // The message names the layout and appends the received tag by string concatenation. So
          // a tag of layout/activity_about_1 gives a message ending in Received:
          // layout/activity_about_1. The same pattern repeats in every case below.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_add_workspace_member_0".equals(tag)) {
            // AddMemberBinding is written with its full package name because it is not imported.
            // Adding an import and shortening this name would change nothing at run time.
            return new com.lanvaza.thoughts.databinding.AddMemberBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_workspace_member is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_change_folder_0".equals(tag)) {
            // The class built for activity_change_folder is ChangeFolderBinding2. Class names and
            // layout names need not match, so this line is the only record of which binding the
            // layout gets. Changing either side means changing this line.
            return new ChangeFolderBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_folder is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_comment_detail_0".equals(tag)) {
            return new CommentDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_comment_detail is invalid. Received: " + tag);
        }
        case  5: {
          // Renaming activity_config_server would mean editing three places in this file: its
          // R.layout key in the table, the tag literal here, and the layout name in the message
          // below. The class DebugSettingsBindingImpl could stay as it is.
          if ("layout/activity_config_server_0".equals(tag)) {
            return new DebugSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_config_server is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_create_folder_0".equals(tag)) {
            return new CreateFolderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_folder is invalid. Received: " + tag);
        }
        case  7: {
          // Trace for index 7: R.layout.activity_home looks up 7, the root tag must equal
          // layout/activity_home_0, and the result is a new MainNavigationBindingImpl. A tag of
          // layout/activity_home_1 would throw instead, even though the layout id itself is known.
          if ("layout/activity_home_0".equals(tag)) {
            return new MainNavigationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_image_preview_0".equals(tag)) {
            return new PreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_login_launch_0".equals(tag)) {
            return new LoginLaunchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_launch is invalid. Received: " + tag);
        }
        case  10: {
          // activity_mention_member is paired with InputBindingImpl. Callers receive the result
          // typed as ViewDataBinding and must cast it to that class to reach its own fields.
          if ("layout/activity_mention_member_0".equals(tag)) {
            return new InputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mention_member is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_privacy_rule_0".equals(tag)) {
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_rule is invalid. Received: " + tag);
        }
        case  12: {
          // Index 12 builds ShareDocumentBinding2, and index 13 right after it builds
          // SharedQrCodeBindingImpl. The two neighbouring layouts share a prefix but get unrelated
          // classes.
          if ("layout/activity_share_document_0".equals(tag)) {
            return new ShareDocumentBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_document is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_shared_qr_code_0".equals(tag)) {
            return new SharedQrCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_shared_qr_code is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_vacant_org_0".equals(tag)) {
            return new ToolbarLineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_vacant_org is invalid. Received: " + tag);
        }
        case  15: {
          // The workspace activities at 15, 16 and 17 build WorkspaceDirBindingImpl,
          // WorkspaceMemberBindingImpl and WorkspaceCreateBindingImpl. Note that
          // activity_workspace_setting gets WorkspaceCreateBindingImpl, while
          // WorkspaceSettingBinding belongs to frag_workspace_dir_bottom_sheet at 56.
          if ("layout/activity_workspace_dir_0".equals(tag)) {
            return new WorkspaceDirBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_workspace_dir is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_workspace_member_0".equals(tag)) {
            return new WorkspaceMemberBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_workspace_member is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_workspace_setting_0".equals(tag)) {
            return new WorkspaceCreateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_workspace_setting is invalid. Received: " + tag);
        }
        case  18: {
          // bottom_sort_frag and bottom_star_fragment sit at 18 and 19, ahead of every frag_
          // layout, because the table is sorted by full name and not by the kind of screen.
          if ("layout/bottom_sort_frag_0".equals(tag)) {
            return new BottomSortBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sort_frag is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/bottom_star_fragment_0".equals(tag)) {
            return new StarItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_star_fragment is invalid. Received: " + tag);
        }
        case  20: {
          // empty_workspace_list builds CreateWorkspaceBindingImpl. A mismatched tag here throws
          // just as in any other case; an empty-looking layout gets no special handling.
          if ("layout/empty_workspace_list_0".equals(tag)) {
            return new CreateWorkspaceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_workspace_list is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/frag_add_node_member_0".equals(tag)) {
            return new MemberSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_add_node_member is invalid. Received: " + tag);
        }
        case  22: {
          // Index 22 builds RecyclerRefreshBindingImpl for frag_base_list. Keep this distinct from
          // index 30, which builds RecyclerViewBindingImpl.
          if ("layout/frag_base_list_0".equals(tag)) {
            return new RecyclerRefreshBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_base_list is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/frag_collaborator_0".equals(tag)) {
            return new FragCollaboratorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_collaborator is invalid. Received: " + tag);
        }
        case  24: {
          // The tag literal spells the layout name exactly as the R.layout key in the table does.
          // Any change to the spelling of one must be made to the others, or a tagged view will
          // throw.
          if ("layout/frag_create_documment_bottom_dialog_0".equals(tag)) {
            return new FragCreateDocummentBottomDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_create_documment_bottom_dialog is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/frag_create_org_0".equals(tag)) {
            return new FragCreateOrgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_create_org is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/frag_dialog_doc_detail_0".equals(tag)) {
            return new FragDialogDocDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_dialog_doc_detail is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/frag_dialog_member_role_0".equals(tag)) {
            return new FragDialogMemberRoleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_dialog_member_role is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/frag_dialog_notification_bottom_sheet_0".equals(tag)) {
            return new FragDialogNotificationBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_dialog_notification_bottom_sheet is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/frag_dialog_recent_bottom_sheet_0".equals(tag)) {
            return new FragDialogRecentBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_dialog_recent_bottom_sheet is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/frag_dialog_work_space_0".equals(tag)) {
            return new RecyclerViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_dialog_work_space is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/frag_document_detail_0".equals(tag)) {
            return new DocumentDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_document_detail is invalid. Received: " + tag);
        }
        case  32: {
          // frag_document_list is paired with WorkspaceListBinding2. Nothing in this file ties the
          // 2 in that name to any other index.
          if ("layout/frag_document_list_0".equals(tag)) {
            return new WorkspaceListBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_document_list is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/frag_favorite_0".equals(tag)) {
            return new FavoriteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_favorite is invalid. Received: " + tag);
        }
        case  34: {
          // frag_folder at 34 builds ToolbarRecyclerBinding, and frag_folder_sheet at 35 builds
          // FolderMenuBinding. A folder sheet view passed with the layout id of frag_folder would
          // fail the tag comparison here and throw.
          if ("layout/frag_folder_0".equals(tag)) {
            return new ToolbarRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_folder is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/frag_folder_sheet_0".equals(tag)) {
            return new FolderMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_folder_sheet is invalid. Received: " + tag);
        }
        case  36: {
          // frag_member at 36 builds SearchBarBinding, while its neighbours frag_member_list and
          // frag_member_search build MemberRefreshBindingImpl and MemberTextListBindingImpl.
          if ("layout/frag_member_0".equals(tag)) {
            return new SearchBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_member is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/frag_member_list_0".equals(tag)) {
            return new MemberRefreshBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_member_list is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/frag_member_search_0".equals(tag)) {
            return new MemberTextListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_member_search is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/frag_mention_all_member_list_0".equals(tag)) {
            return new MentionAllMemberListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_mention_all_member_list is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/frag_mention_search_member_list_0".equals(tag)) {
            return new MentionSearchMemberListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_mention_search_member_list is invalid. Received: " + tag);
        }
        case  41: {
          // Index 41 builds RoleSelectBindingImpl for the inherited role dialog, and index 42
          // below builds RoleSettingBinding. Each tag accepts only its own layout, so the two
          // dialogs cannot share a binding through this mapper.
          if ("layout/frag_node_member_inherited_role_dialog_0".equals(tag)) {
            return new RoleSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_node_member_inherited_role_dialog is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/frag_node_member_role_dialog_0".equals(tag)) {
            return new RoleSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_node_member_role_dialog is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/frag_notification_0".equals(tag)) {
            return new NotificationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_notification is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/frag_organization_0".equals(tag)) {
            return new OrganizationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_organization is invalid. Received: " + tag);
        }
        case  45: {
          // frag_recent at 45 builds HomeTabsBinding. The two recent lists after it, at 46 and 47,
          // build RecentNodesBinding and RecentNodesBinding2.
          if ("layout/frag_recent_0".equals(tag)) {
            return new HomeTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_recent is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/frag_recent_read_0".equals(tag)) {
            return new RecentNodesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_recent_read is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/frag_recent_written_0".equals(tag)) {
            return new RecentNodesBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_recent_written is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/frag_search_0".equals(tag)) {
            return new SearchTabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_search is invalid. Received: " + tag);
        }
        case  49: {
          // FrameBinding here for frag_search_container, FrameBinding2 for item_header_gray at 78,
          // and FrameBindingImpl for item_workspace_dir_footer at 108 are three separate classes.
          // Their names are easy to swap by mistake when a case is edited.
          if ("layout/frag_search_container_0".equals(tag)) {
            return new FrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_search_container is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/frag_search_history_0".equals(tag)) {
            return new SearchHistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_search_history is invalid. Received: " + tag);
        }
        case  51: {
          if ("layout/frag_search_result_0".equals(tag)) {
            return new SearchResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_search_result is invalid. Received: " + tag);
        }
        case  52: {
          if ("layout/frag_select_org_0".equals(tag)) {
            return new SwitchOrgBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_select_org is invalid. Received: " + tag);
        }
        case  53: {
          if ("layout/frag_setting_0".equals(tag)) {
            return new SettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_setting is invalid. Received: " + tag);
        }
        case  54: {
          if ("layout/frag_take_or_choose_img_sheet_0".equals(tag)) {
            return new ChoosePicBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_take_or_choose_img_sheet is invalid. Received: " + tag);
        }
        case  55: {
          // frag_workspace builds WorkspaceBinding. Index 87, item_normal_workspace, builds
          // NormalWorkspaceBinding, which is a different class.
          if ("layout/frag_workspace_0".equals(tag)) {
            return new WorkspaceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_workspace is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/frag_workspace_dir_bottom_sheet_0".equals(tag)) {
            return new WorkspaceSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_workspace_dir_bottom_sheet is invalid. Received: " + tag);
        }
        case  57: {
          if ("layout/frag_workspace_member_recommend_0".equals(tag)) {
            return new MemberRecommendBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_workspace_member_recommend is invalid. Received: " + tag);
        }
        case  58: {
          // The workspace member role screens at 58 and 59 build WorkspaceMemberRoleBindingImpl
          // and MemberRoleOptionsBindingImpl, and the member search at 60 builds
          // WorkspaceMemberSearchBindingImpl.
          if ("layout/frag_workspace_member_role_dialog_0".equals(tag)) {
            return new WorkspaceMemberRoleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_workspace_member_role_dialog is invalid. Received: " + tag);
        }
        case  59: {
          if ("layout/frag_workspace_member_role_sheet_0".equals(tag)) {
            return new MemberRoleOptionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_workspace_member_role_sheet is invalid. Received: " + tag);
        }
        case  60: {
          if ("layout/frag_workspace_member_search_0".equals(tag)) {
            return new WorkspaceMemberSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_workspace_member_search is invalid. Received: " + tag);
        }
        case  61: {
          if ("layout/frag_workspace_openness_sheet_0".equals(tag)) {
            return new WorkspaceTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for frag_workspace_openness_sheet is invalid. Received: " + tag);
        }
        case  62: {
          // header_text builds HeaderTextBindingImpl. This is one of the cases where the class
          // name follows the layout name, which is not true for most cases in this switch.
          if ("layout/header_text_0".equals(tag)) {
            return new HeaderTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_text is invalid. Received: " + tag);
        }
        case  63: {
          // item_add_node_member builds SelectableItemBindingImpl, and item_add_node_team at 64
          // builds TeamItemBindingImpl. Each of these list rows is resolved through this same
          // method, once per row view that is bound.
          if ("layout/item_add_node_member_0".equals(tag)) {
            return new SelectableItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_add_node_member is invalid. Received: " + tag);
        }
        case  64: {
          if ("layout/item_add_node_team_0".equals(tag)) {
            return new TeamItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_add_node_team is invalid. Received: " + tag);
        }
        case  65: {
          // item_blank_space_header builds SingleViewBinding. A header row still goes through the
          // full tag check, so a blank header view must carry layout/item_blank_space_header_0 as
          // its tag.
          if ("layout/item_blank_space_header_0".equals(tag)) {
            return new SingleViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_blank_space_header is invalid. Received: " + tag);
        }
        case  66: {
          if ("layout/item_collaborator_team_0".equals(tag)) {
            return new TeamItemBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_collaborator_team is invalid. Received: " + tag);
        }
        case  67: {
          if ("layout/item_collaborator_user_0".equals(tag)) {
            return new UserItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_collaborator_user is invalid. Received: " + tag);
        }
        case  68: {
          if ("layout/item_collaborator_workspace_0".equals(tag)) {
            return new RoleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_collaborator_workspace is invalid. Received: " + tag);
        }
        case  69: {
          if ("layout/item_comment_0".equals(tag)) {
            return new CommentItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
        }
        case  70: {
          if ("layout/item_document_list_0".equals(tag)) {
            return new FolderNodeItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_document_list is invalid. Received: " + tag);
        }
        case  71: {
          if ("layout/item_favourite_0".equals(tag)) {
            return new FavoriteItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_favourite is invalid. Received: " + tag);
        }
        case  72: {
          if ("layout/item_folder_0".equals(tag)) {
            return new FolderItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_folder is invalid. Received: " + tag);
        }
        case  73: {
          if ("layout/item_folder_child_0".equals(tag)) {
            // Index 73 builds DragItemBindingImpl, and index 74 below builds DragItemBinding2.
            // These are different classes, chosen purely by which of the two tags the root view
            // carries.
            return new DragItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_folder_child is invalid. Received: " + tag);
        }
        case  74: {
          if ("layout/item_folder_child_doc_text_0".equals(tag)) {
            return new DragItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_folder_child_doc_text is invalid. Received: " + tag);
        }
        case  75: {
          if ("layout/item_folder_child_doc_text_image_0".equals(tag)) {
            return new DocDragItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_folder_child_doc_text_image is invalid. Received: " + tag);
        }
        case  76: {
          if ("layout/item_folder_child_file_0".equals(tag)) {
            return new DragTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_folder_child_file is invalid. Received: " + tag);
        }
        case  77: {
          if ("layout/item_gap_0".equals(tag)) {
            // item_gap builds SimpleBinding. Even a spacer row needs its exact tag, or the call
            // throws instead of returning a binding.
            return new SimpleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_gap is invalid. Received: " + tag);
        }
        case  78: {
          if ("layout/item_header_gray_0".equals(tag)) {
            return new FrameBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_header_gray is invalid. Received: " + tag);
        }
        case  79: {
          if ("layout/item_load_more_0".equals(tag)) {
            return new VisibilityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_load_more is invalid. Received: " + tag);
        }
        case  80: {
          if ("layout/item_member_0".equals(tag)) {
            // item_member builds CardBinding, while item_workspace_member at 111 builds
            // MemberCardBindingImpl. The two member rows use different classes.
            return new CardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_member is invalid. Received: " + tag);
        }
        case  81: {
          if ("layout/item_member_count_0".equals(tag)) {
            return new CountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_member_count is invalid. Received: " + tag);
        }
        case  82: {
          if ("layout/item_member_search_header_0".equals(tag)) {
            return new EmptyFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_member_search_header is invalid. Received: " + tag);
        }
        case  83: {
          if ("layout/item_mention_all_member_0".equals(tag)) {
            // item_mention_all_member builds TeamItemBinding3, and the mention search rows at 84
            // and 85 build UserItemBinding2 and TeamInfoBinding.
            return new TeamItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_mention_all_member is invalid. Received: " + tag);
        }
        case  84: {
          if ("layout/item_mention_search_member_0".equals(tag)) {
            return new UserItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_mention_search_member is invalid. Received: " + tag);
        }
        case  85: {
          if ("layout/item_mention_search_team_0".equals(tag)) {
            return new TeamInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_mention_search_team is invalid. Received: " + tag);
        }
        case  86: {
          if ("layout/item_node_workspace_member_0".equals(tag)) {
            return new CardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_node_workspace_member is invalid. Received: " + tag);
        }
        case  87: {
          if ("layout/item_normal_workspace_0".equals(tag)) {
            return new NormalWorkspaceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_normal_workspace is invalid. Received: " + tag);
        }
        case  88: {
          if ("layout/item_notification_0".equals(tag)) {
            return new ActivityItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
        }
        case  89: {
          if ("layout/item_organization_0".equals(tag)) {
            // The organization rows at 89 and 90 build TextFrameBindingImpl and
            // NameItemBindingImpl. item_select_org at 100 builds NameItemBinding2, which is a
            // separate class.
            return new TextFrameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_organization is invalid. Received: " + tag);
        }
        case  90: {
          if ("layout/item_organization_list_0".equals(tag)) {
            return new NameItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_organization_list is invalid. Received: " + tag);
        }
        case  91: {
          if ("layout/item_parent_folder_0".equals(tag)) {
            return new ParentItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_parent_folder is invalid. Received: " + tag);
        }
        case  92: {
          if ("layout/item_recent_0".equals(tag)) {
            // item_recent at 92 builds NodeItemBindingImpl, while item_workspace_dir at 107 builds
            // NodeItemBindingImpl2.
            return new NodeItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recent is invalid. Received: " + tag);
        }
        case  93: {
          if ("layout/item_search_document_result_0".equals(tag)) {
            return new DocItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_document_result is invalid. Received: " + tag);
        }
        case  94: {
          if ("layout/item_search_file_result_0".equals(tag)) {
            return new FileItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_file_result is invalid. Received: " + tag);
        }
        case  95: {
          if ("layout/item_search_folder_result_0".equals(tag)) {
            return new FolderItemBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_folder_result is invalid. Received: " + tag);
        }
        case  96: {
          if ("layout/item_search_history_0".equals(tag)) {
            // The search history rows at 96, 97 and 98 build TitleItemBindingImpl,
            // TitleCardBindingImpl and CardBaseBindingImpl, and the result header at 99 builds
            // ResultItemBindingImpl.
            return new TitleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
        }
        case  97: {
          if ("layout/item_search_history_clean_0".equals(tag)) {
            return new TitleCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_history_clean is invalid. Received: " + tag);
        }
        case  98: {
          if ("layout/item_search_history_header_0".equals(tag)) {
            return new CardBaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_history_header is invalid. Received: " + tag);
        }
        case  99: {
          if ("layout/item_search_result_header_0".equals(tag)) {
            return new ResultItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_search_result_header is invalid. Received: " + tag);
        }
        case  100: {
          if ("layout/item_select_org_0".equals(tag)) {
            return new NameItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_select_org is invalid. Received: " + tag);
        }
        case  101: {
          if ("layout/item_share_node_0".equals(tag)) {
            return new TeamItemBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_share_node is invalid. Received: " + tag);
        }
        case  102: {
          if ("layout/item_star_workspace_0".equals(tag)) {
            return new StarWorkspaceItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_star_workspace is invalid. Received: " + tag);
        }
        case  103: {
          if ("layout/item_text_0".equals(tag)) {
            return new TextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_text is invalid. Received: " + tag);
        }
        case  104: {
          if ("layout/item_text_white_bg_0".equals(tag)) {
            return new SingleTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_text_white_bg is invalid. Received: " + tag);
        }
        case  105: {
          if ("layout/item_work_space_dialog_0".equals(tag)) {
            // item_work_space_dialog builds CardItemBinding2, while item_node_workspace_member at
            // 86 builds CardItemBinding.
            return new CardItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_work_space_dialog is invalid. Received: " + tag);
        }
        case  106: {
          if ("layout/item_workspace_all_0".equals(tag)) {
            return new WorkspaceInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_all is invalid. Received: " + tag);
        }
        case  107: {
          if ("layout/item_workspace_dir_0".equals(tag)) {
            return new NodeItemBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_dir is invalid. Received: " + tag);
        }
        case  108: {
          if ("layout/item_workspace_dir_footer_0".equals(tag)) {
            // Index 108 builds FrameBindingImpl for the directory footer, and index 109 builds
            // WorkspaceSelectBindingImpl for the directory header.
            return new FrameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_dir_footer is invalid. Received: " + tag);
        }
        case  109: {
          if ("layout/item_workspace_dir_header_0".equals(tag)) {
            return new WorkspaceSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_dir_header is invalid. Received: " + tag);
        }
        case  110: {
          if ("layout/item_workspace_header_0".equals(tag)) {
            return new TitleTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_header is invalid. Received: " + tag);
        }
        case  111: {
          if ("layout/item_workspace_member_0".equals(tag)) {
            return new MemberCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_member is invalid. Received: " + tag);
        }
        case  112: {
          if ("layout/item_workspace_member_header_0".equals(tag)) {
            return new ContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_member_header is invalid. Received: " + tag);
        }
        case  113: {
          if ("layout/item_workspace_recent_0".equals(tag)) {
            return new WorkspaceCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_recent is invalid. Received: " + tag);
        }
        case  114: {
          if ("layout/item_workspace_recommended_member_0".equals(tag)) {
            // item_workspace_recommended_member builds ProjectCardBindingImpl, and the recommended
            // team row at 115 builds TeamCardBindingImpl.
            return new ProjectCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_recommended_member is invalid. Received: " + tag);
        }
        case  115: {
          if ("layout/item_workspace_recommended_team_0".equals(tag)) {
            return new TeamCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_recommended_team is invalid. Received: " + tag);
        }
        case  116: {
          if ("layout/item_workspace_searched_member_0".equals(tag)) {
            // item_workspace_searched_member builds SelectTeamItemBindingImpl. Its neighbour at
            // 117 builds TeamAddItemBindingImpl.
            return new SelectTeamItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_searched_member is invalid. Received: " + tag);
        }
        case  117: {
          if ("layout/item_workspace_searched_team_0".equals(tag)) {
            // item_workspace_searched_team uses TeamAddItemBindingImpl, whose fields (addTv, nameTv,
            // pathTv, teamLogoIv) are what its users read.
            return new TeamAddItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_searched_team is invalid. Received: " + tag);
        }
        case  118: {
          if ("layout/item_workspace_title_0".equals(tag)) {
            return new WorkspaceTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_workspace_title is invalid. Received: " + tag);
        }
        case  119: {
          if ("layout/layout_create_doc_text_control_0".equals(tag)) {
            // The layout_ cases at 119, 120 and 121 build DocTextControlBindingImpl,
            // TextInsetBindingImpl and TextStatusBindingImpl.
            return new DocTextControlBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_create_doc_text_control is invalid. Received: " + tag);
        }
        case  120: {
          if ("layout/layout_text_inset_bottom_sheet_0".equals(tag)) {
            return new TextInsetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_text_inset_bottom_sheet is invalid. Received: " + tag);
        }
        // This is the highest index. A layout appended to the table as 122 needs a new case after
        // this one, or its lookups will fall through to null. SparseIntArray grows past its
        // initial capacity of 121 when the extra entry is put.
        case  121: {
          if ("layout/layout_text_status_bottom_sheet_0".equals(tag)) {
            return new TextStatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_text_status_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table, where the index is 0, because every index
    // from 1 to 121 returns or throws inside its case.
    return null;
  }

  /**
   * Handles a layout whose binding spans several root views. It returns null for a null or empty
   * array. For a layout in the table it only requires the first view to carry a tag, throwing when
   * it does not, and then still returns null because this overload has no switch. For an unknown
   * layout it returns null without reading any tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This check comes first so that views[0] below cannot fail on a null or empty array; the
    // table lookup is skipped entirely in that case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. Later entries of the array are never inspected, and the
      // tag's value is never compared with anything.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here, so its callers always
    // receive null from this mapper.
    return null;
  }

  /**
   * Returns a new list on each call, sized 1 for its single entry, holding a new instance of the
   * base adapters mapper rather than one shared between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The dependency is written with its full package path because its simple name,
    // DataBinderMapperImpl, is the same as the name of this class.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
