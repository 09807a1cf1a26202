/*
 * Binds the views of the TV guide list item layout to typed fields, so callers can reach them
 * without their own lookups. Callers either inflate the layout through one of the inflate
 * overloads, which end in bind, or pass an already inflated root straight to bind. bind looks up
 * each child by its id and fails on the first absent one, so a built instance holds non-null
 * references for all seven child views plus the root.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class ItemTvguideListBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the root to LinearLayout, so the
   * layout must have one at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView programActionItem;

  @NonNull
  public final AppCompatImageView programImageExpert;

  @NonNull
  public final TextView programItemDesc;

  @NonNull
  public final TextView programItemTime;

  @NonNull
  public final TextView programItemTitle;

  @NonNull
  public final ImageView programOnairIc;

  private ItemTvguideListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView programActionItem, @NonNull AppCompatImageView programImageExpert,
      @NonNull TextView programItemDesc, @NonNull TextView programItemTime,
      @NonNull TextView programItemTitle, @NonNull ImageView programOnairIc) {
    this.rootView = rootView;
    this.container = container;
    this.programActionItem = programActionItem;
    this.programImageExpert = programImageExpert;
    this.programItemDesc = programItemDesc;
    this.programItemTime = programItemTime;
    this.programItemTitle = programItemTitle;
    this.programOnairIc = programOnairIc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTvguideListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTvguideListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater builds layout params that match its type, but attaching
    // is left to the check below so that bind receives the layout's own root and not the parent;
    // when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_tvguide_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTvguideListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup stores its id first and leaves the block on a null result, so the exception
    // names the first missing view in this order; if program_item_desc were absent, the message
    // would name it even if later ids were missing too.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.program_action_item;
      TextView programActionItem = rootView.findViewById(id);
      if (programActionItem == null) {
        break missingId;
      }

      id = R.id.program_image_expert;
      AppCompatImageView programImageExpert = rootView.findViewById(id);
      if (programImageExpert == null) {
        break missingId;
      }

      id = R.id.program_item_desc;
      TextView programItemDesc = rootView.findViewById(id);
      if (programItemDesc == null) {
        break missingId;
      }

      id = R.id.program_item_time;
      TextView programItemTime = rootView.findViewById(id);
      if (programItemTime == null) {
        break missingId;
      }

      id = R.id.program_item_title;
      TextView programItemTitle = rootView.findViewById(id);
      if (programItemTitle == null) {
        break missingId;
      }

      id = R.id.program_onair_ic;
      ImageView programOnairIc = rootView.findViewById(id);
      if (programOnairIc == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemTvguideListBinding((LinearLayout) rootView, container, programActionItem,
          programImageExpert, programItemDesc, programItemTime, programItemTitle, programOnairIc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
