/*
 * Lets the data-binding library turn an inflated view into its binding object for the 22 layouts
 * of this module. A static table maps each R.layout id to a small local number, and getDataBinder
 * switches on that number. It then checks the root view's tag against the layout's expected
 * "layout/<name>_0" string before it builds the matching BindingImpl. getLayoutId runs the reverse
 * path from tag to layout id. convertBrIdToString names field ids, and collectDependencies adds
 * the library's base-adapters mapper so its layouts resolve as well.
 */
package com.mirinix.mirinix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mirinix.mirinix.databinding.ActivityAlbumDetailBindingImpl;
import com.mirinix.mirinix.databinding.ActivityAlbumSheetBindingImpl;
import com.mirinix.mirinix.databinding.ActivityAudioCrbtWebBindingImpl;
import com.mirinix.mirinix.databinding.ActivityAudioRingClassBindingImpl;
import com.mirinix.mirinix.databinding.ActivityAudioSheetBindingImpl;
import com.mirinix.mirinix.databinding.ActivityMainBindingImpl;
import com.mirinix.mirinix.databinding.ActivitySearchBindingImpl;
import com.mirinix.mirinix.databinding.ActivitySearchResultBindingImpl;
import com.mirinix.mirinix.databinding.ActivityTeenagerModelBindingImpl;
import com.mirinix.mirinix.databinding.ActivityUserFeedbackBindingImpl;
import com.mirinix.mirinix.databinding.ActivityVideoCrbtWebBindingImpl;
import com.mirinix.mirinix.databinding.ActivityVideoSheetBindingImpl;
import com.mirinix.mirinix.databinding.ActivityWebBackBindingImpl;
import com.mirinix.mirinix.databinding.FragementMineBindingImpl;
import com.mirinix.mirinix.databinding.FragmentHomeBindingImpl;
import com.mirinix.mirinix.databinding.FragmentHomeSheetBindingImpl;
import com.mirinix.mirinix.databinding.FragmentMainBindingImpl;
import com.mirinix.mirinix.databinding.FragmentMainHomeBindingImpl;
import com.mirinix.mirinix.databinding.FragmentMainRingBindingImpl;
import com.mirinix.mirinix.databinding.FragmentRingSheetBindingImpl;
import com.mirinix.mirinix.databinding.FragmentVideoBindingImpl;
import com.mirinix.mirinix.databinding.FragmentVideoSheetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYALBUMDETAIL = 1;

  private static final int LAYOUT_ACTIVITYALBUMSHEET = 2;

  private static final int LAYOUT_ACTIVITYAUDIOCRBTWEB = 3;

  private static final int LAYOUT_ACTIVITYAUDIORINGCLASS = 4;

  private static final int LAYOUT_ACTIVITYAUDIOSHEET = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYSEARCH = 7;

  private static final int LAYOUT_ACTIVITYSEARCHRESULT = 8;

  private static final int LAYOUT_ACTIVITYTEENAGERMODEL = 9;

  private static final int LAYOUT_ACTIVITYUSERFEEDBACK = 10;

  private static final int LAYOUT_ACTIVITYVIDEOCRBTWEB = 11;

  private static final int LAYOUT_ACTIVITYVIDEOSHEET = 12;

  private static final int LAYOUT_ACTIVITYWEBBACK = 13;

  private static final int LAYOUT_FRAGEMENTMINE = 14;

  private static final int LAYOUT_FRAGMENTHOME = 15;

  private static final int LAYOUT_FRAGMENTHOMESHEET = 16;

  private static final int LAYOUT_FRAGMENTMAIN = 17;

  private static final int LAYOUT_FRAGMENTMAINHOME = 18;

  private static final int LAYOUT_FRAGMENTMAINRING = 19;

  private static final int LAYOUT_FRAGMENTRINGSHEET = 20;

  private static final int LAYOUT_FRAGMENTVIDEO = 21;

  private static final int LAYOUT_FRAGMENTVIDEOSHEET = 22;

  /**
   * Capacity 22 matches the entries added below, so the array never grows. SparseIntArray keeps
   * its keys sorted and finds them by binary search.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each layout entered here also needs a LAYOUT_ constant, a case in getDataBinder and a tag
    // key in InnerLayoutIdLookup. A layout in this table with no case falls through the switch and
    // returns null; one missing from the tag table makes getLayoutId return 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_detail, LAYOUT_ACTIVITYALBUMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_sheet, LAYOUT_ACTIVITYALBUMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_crbt_web, LAYOUT_ACTIVITYAUDIOCRBTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_ring_class, LAYOUT_ACTIVITYAUDIORINGCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_sheet, LAYOUT_ACTIVITYAUDIOSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_result, LAYOUT_ACTIVITYSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teenager_model, LAYOUT_ACTIVITYTEENAGERMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_feedback, LAYOUT_ACTIVITYUSERFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_crbt_web, LAYOUT_ACTIVITYVIDEOCRBTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_sheet, LAYOUT_ACTIVITYVIDEOSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_back, LAYOUT_ACTIVITYWEBBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragement_mine, LAYOUT_FRAGEMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_sheet, LAYOUT_FRAGMENTHOMESHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_home, LAYOUT_FRAGMENTMAINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_ring, LAYOUT_FRAGMENTMAINRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ring_sheet, LAYOUT_FRAGMENTRINGSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_sheet, LAYOUT_FRAGMENTVIDEOSHEET);
  }

  /**
   * Example: R.layout.activity_main looks up to 6, so the LAYOUT_ACTIVITYMAIN case runs. A tag of
   * "layout/activity_main_0" returns a new ActivityMainBindingImpl; any other non-null tag throws
   * IllegalArgumentException naming activity_main and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, so the tag is never read and the method returns null for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a variant, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALBUMDETAIL: {
          // Calling equals on the literal keeps a tag that is not a String from throwing here;
          // such a tag fails the match and reaches the IllegalArgumentException. Only the _0 tag
          // is accepted for each layout.
          if ("layout/activity_album_detail_0".equals(tag)) {
            return new ActivityAlbumDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMSHEET: {
          if ("layout/activity_album_sheet_0".equals(tag)) {
            return new ActivityAlbumSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_sheet is invalid. Received: " + tag);
        }
        // The layout name, tag string and binding class must spell the same name, as here with
        // audio_crbt_web; renaming one of them without the others sends every inflation of this
        // layout to the throw below.
        case  LAYOUT_ACTIVITYAUDIOCRBTWEB: {
          if ("layout/activity_audio_crbt_web_0".equals(tag)) {
            return new ActivityAudioCrbtWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_crbt_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIORINGCLASS: {
          if ("layout/activity_audio_ring_class_0".equals(tag)) {
            return new ActivityAudioRingClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_ring_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOSHEET: {
          if ("layout/activity_audio_sheet_0".equals(tag)) {
            return new ActivityAudioSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHRESULT: {
          if ("layout/activity_search_result_0".equals(tag)) {
            return new ActivitySearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEENAGERMODEL: {
          if ("layout/activity_teenager_model_0".equals(tag)) {
            return new ActivityTeenagerModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_teenager_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERFEEDBACK: {
          if ("layout/activity_user_feedback_0".equals(tag)) {
            return new ActivityUserFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOCRBTWEB: {
          if ("layout/activity_video_crbt_web_0".equals(tag)) {
            return new ActivityVideoCrbtWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_crbt_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOSHEET: {
          if ("layout/activity_video_sheet_0".equals(tag)) {
            return new ActivityVideoSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBBACK: {
          if ("layout/activity_web_back_0".equals(tag)) {
            return new ActivityWebBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_back is invalid. Received: " + tag);
        }
        // fragement_mine keeps this spelling in the resource id, the tag and the class name; all
        // three must agree for this case to succeed.
        case  LAYOUT_FRAGEMENTMINE: {
          if ("layout/fragement_mine_0".equals(tag)) {
            return new FragementMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragement_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESHEET: {
          if ("layout/fragment_home_sheet_0".equals(tag)) {
            return new FragmentHomeSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINHOME: {
          if ("layout/fragment_main_home_0".equals(tag)) {
            return new FragmentMainHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINRING: {
          if ("layout/fragment_main_ring_0".equals(tag)) {
            return new FragmentMainRingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_ring is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRINGSHEET: {
          if ("layout/fragment_ring_sheet_0".equals(tag)) {
            return new FragmentRingSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ring_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOSHEET: {
          if ("layout/fragment_video_sheet_0".equals(tag)) {
            return new FragmentVideoSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_sheet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP. Each of the 22 local
    // numbers has a case that either returns a binding or throws.
    return null;
  }

  /**
   * Variant for a layout inflated as several root views. For known layouts it checks the tag of
   * the first view and then builds no binding, so every path ends in null or the missing-tag
   * exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, so views[0] below is never read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unknown layouts and for tagged known layouts alike.
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: a root tag maps to its layout resource id, with 0
   * meaning not found. Example: "layout/fragment_video_0" gives R.layout.fragment_video, while
   * "layout/fragment_video_1" or a null tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag. The explicit check turns that into 0, because
    // unboxing a null Integer to int would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is registered, so 0 returns "_all" and any other id returns null from
   * SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list holding one base-adapters mapper is built on each call. That mapper's layouts are
   * resolved alongside the 22 here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, its static block runs when sKeys is first used, not when
   * DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 matches BR._all, the only field id this module declares.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout-id table read only by getLayoutId. Each key is the exact string getDataBinder
   * compares against, so a tag changed in one place must change in the other.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 22 rounds up to a 32-bucket table with a resize threshold of 24 at HashMap's 0.75
     * load factor, so the 22 entries fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/activity_album_detail_0", R.layout.activity_album_detail);
      sKeys.put("layout/activity_album_sheet_0", R.layout.activity_album_sheet);
      sKeys.put("layout/activity_audio_crbt_web_0", R.layout.activity_audio_crbt_web);
      sKeys.put("layout/activity_audio_ring_class_0", R.layout.activity_audio_ring_class);
      sKeys.put("layout/activity_audio_sheet_0", R.layout.activity_audio_sheet);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_search_result_0", R.layout.activity_search_result);
      sKeys.put("layout/activity_teenager_model_0", R.layout.activity_teenager_model);
      sKeys.put("layout/activity_user_feedback_0", R.layout.activity_user_feedback);
      sKeys.put("layout/activity_video_crbt_web_0", R.layout.activity_video_crbt_web);
      sKeys.put("layout/activity_video_sheet_0", R.layout.activity_video_sheet);
      sKeys.put("layout/activity_web_back_0", R.layout.activity_web_back);
      sKeys.put("layout/fragement_mine_0", R.layout.fragement_mine);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_sheet_0", R.layout.fragment_home_sheet);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_main_home_0", R.layout.fragment_main_home);
      sKeys.put("layout/fragment_main_ring_0", R.layout.fragment_main_ring);
      sKeys.put("layout/fragment_ring_sheet_0", R.layout.fragment_ring_sheet);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/fragment_video_sheet_0", R.layout.fragment_video_sheet);
    }
  }
}
