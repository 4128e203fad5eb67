/*
 * Maps Android layout resource ids to their data-binding classes. The static block fills
 * layoutIds, giving each of the fourteen R.layout ids a case index from 1 to 14. For a known id,
 * getDataBinder checks that the root view's tag names the expected layout, then constructs the
 * matching binding. An id this mapper doesn't know yields null, so the lookup can be resolved
 * elsewhere, such as by the mapper that collectDependencies returns. The View[] overload never
 * builds a binding: it either returns null or throws for a known layout whose first view has no
 * tag.
 */
package com.ixledor.interior;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixledor.interior.binding.CommentDetailBinding;
import com.ixledor.interior.binding.FilterRecyclerBinding;
import com.ixledor.interior.binding.HideMoreBinding;
import com.ixledor.interior.binding.ItemMainSubjectBindingImpl;
import com.ixledor.interior.binding.LocationChooserBindingImpl;
import com.ixledor.interior.binding.MapScreenBinding;
import com.ixledor.interior.binding.MemberLeaveBinding;
import com.ixledor.interior.binding.PlaceAddressBinding;
import com.ixledor.interior.binding.PlaceVideoBinding;
import com.ixledor.interior.binding.PostWriteBindingImpl;
import com.ixledor.interior.binding.ReplyListBinding;
import com.ixledor.interior.binding.SubReplyBinding;
import com.ixledor.interior.binding.SubReplyBinding2;
import com.ixledor.interior.binding.TermsAgreementBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Keyed by layout resource id, with each value the case index in getDataBinder.
    * SparseIntArray.get returns 0 for an absent key, and the code reads 0 as a layout this mapper
    * does not handle.
    */
   private static final SparseIntArray layoutIds = new SparseIntArray(14);

   public DataBinderMapperImpl() {
   }

   @Override
   public List<DataBinderMapper> collectDependencies() {
      // Lists the base-adapters mapper as a dependency, so layouts outside layoutIds can be
      // resolved by that mapper.
      ArrayList<DataBinderMapper> list = new ArrayList<>(1);
      list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return list;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // Reuses the parameter to hold the case index. For example, R.layout.row_new_reply becomes
      // 9, while an unregistered id becomes 0 and falls through to return null.
      layoutId = layoutIds.get(layoutId);
      if (layoutId > 0) {
         // The tag records which layout file inflated this view. An untagged view can't be
         // checked, so a known layout with no tag throws a RuntimeException instead of returning
         // null.
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         switch(layoutId) {
         case 1:
            // Each case expects the tag "layout/<name>_0" for its layout. A different tag means
            // the view came from another layout than the id claims, and the code throws
            // IllegalArgumentException naming the layout and the tag it received.
            if (!"layout/activity_map_view_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for activity_map_view is invalid. Received: " + tag);
            }

            return new MapScreenBinding(bindingComponent, view);
         case 2:
            if (!"layout/activity_member_leave_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for activity_member_leave is invalid. Received: " + tag);
            }

            return new MemberLeaveBinding(bindingComponent, view);
         case 3:
            if (!"layout/activity_morevideoview_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for activity_morevideoview is invalid. Received: " + tag);
            }

            // Binding class names here don't follow layout names: activity_morevideoview maps to
            // FilterRecyclerBinding, and row_new_reply maps to CommentDetailBinding. Match them by
            // case index, not by name.
            return new FilterRecyclerBinding(bindingComponent, view);
         case 4:
            if (!"layout/activity_new_reply_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for activity_new_reply is invalid. Received: " + tag);
            }

            return new ReplyListBinding(bindingComponent, view);
         case 5:
            if (!"layout/activity_place_autocomplete_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for activity_place_autocomplete is invalid. Received: " + tag);
            }

            return new LocationChooserBindingImpl(bindingComponent, view);
         case 6:
            if (!"layout/activity_termsofuse_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for activity_termsofuse is invalid. Received: " + tag);
            }

            return new TermsAgreementBindingImpl(bindingComponent, view);
         case 7:
            if (!"layout/activity_video_content_upload_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for activity_video_content_upload is invalid. Received: " + tag);
            }

            return new PostWriteBindingImpl(bindingComponent, view);
         case 8:
            if (!"layout/item_main_subject_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for item_main_subject is invalid. Received: " + tag);
            }

            return new ItemMainSubjectBindingImpl(bindingComponent, view);
         case 9:
            if (!"layout/row_new_reply_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for row_new_reply is invalid. Received: " + tag);
            }

            return new CommentDetailBinding(bindingComponent, view);
         case 10:
            if (!"layout/row_place_autocomplete_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for row_place_autocomplete is invalid. Received: " + tag);
            }

            return new PlaceAddressBinding(bindingComponent, view);
         case 11:
            if (!"layout/row_place_content_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for row_place_content is invalid. Received: " + tag);
            }

            return new PlaceVideoBinding(bindingComponent, view);
         case 12:
            if (!"layout/row_sub_comments_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for row_sub_comments is invalid. Received: " + tag);
            }

            return new SubReplyBinding2(bindingComponent, view);
         case 13:
            if (!"layout/row_sub_comments_more_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for row_sub_comments_more is invalid. Received: " + tag);
            }

            return new HideMoreBinding(bindingComponent, view);
         case 14:
            if (!"layout/row_sub_reply_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for row_sub_reply is invalid. Received: " + tag);
            }

            return new SubReplyBinding(bindingComponent, view);
         }
      }

      // Reached for ids that are not in layoutIds. It is also reached by an index that has no
      // case, which is why every put in the static block needs a matching case.
      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // Checks only the tag of views[0]. If views is null or empty, the id is unknown, or the tag
      // is present, the method returns null, so no multi-root binding is ever built here.
      if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      } else {
         return null;
      }
   }

   static {
      // Each index must be unique and match a case in getDataBinder. Adding a layout needs both an entry
      // here and a case there.
      layoutIds.put(R.layout.activity_map_view, 1);
      layoutIds.put(R.layout.activity_member_leave, 2);
      layoutIds.put(R.layout.activity_morevideoview, 3);
      layoutIds.put(R.layout.activity_new_reply, 4);
      layoutIds.put(R.layout.activity_place_autocomplete, 5);
      layoutIds.put(R.layout.activity_termsofuse, 6);
      layoutIds.put(R.layout.activity_video_content_upload, 7);
      layoutIds.put(R.layout.item_main_subject, 8);
      layoutIds.put(R.layout.row_new_reply, 9);
      layoutIds.put(R.layout.row_place_autocomplete, 10);
      layoutIds.put(R.layout.row_place_content, 11);
      layoutIds.put(R.layout.row_sub_comments, 12);
      layoutIds.put(R.layout.row_sub_comments_more, 13);
      layoutIds.put(R.layout.row_sub_reply, 14);
   }
}
