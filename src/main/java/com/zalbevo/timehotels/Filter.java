/*
 * Builds a hotel filter screen. It has a price seek bar that reports to FilterSeekBarListener, a
 * layer button that reveals the filter panel, a close icon that finishes, and two single-selection
 * chip groups of fixed labels created in code. chipColors is chosen once: the config's theme
 * colour when DatabaseQueriesKt.getConfig() is non-null, otherwise gray. It serves as each chip's
 * ripple and as the highlight for the checked chip. The chipGroup field first holds the amenities
 * group and is then reassigned to the vicinities group, and both groups share one checked-change
 * listener.
 */
package com.zalbevo.timehotels;

import app.booking.FilterSeekBarListener;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.ThemeUtils;
import app.dialog.BaseActivity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;

public class Filter extends BaseActivity {

    /**
     * clickListener reads filterPanel and layerButton, so they must be set in onCreate before any
     * click arrives.
     */
    public LinearLayout filterPanel;
    public Button layerButton;
    public RelativeLayout amenitiesLayout, vicinitiesLayout;
    public ChipGroup chipGroup;
    /**
     * Set once in onCreate and read later by the chip listener whenever a chip is checked.
     */
    public ColorStateList chipColors;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter);
        filterPanel = findViewById(R.id.rlFilter);
        layerButton = findViewById(R.id.btnFilterLayer);
        amenitiesLayout = findViewById(R.id.rlAmenitiesChips);
        vicinitiesLayout = findViewById(R.id.rlVicinitiesChips);

        final ImageView closeIcon = findViewById(R.id.ivClose);
        final Button btnApply = findViewById(R.id.btnApply);
        final TextView minPrice = findViewById(R.id.tvMinimumPrice);
        final TextView maxPrice = findViewById(R.id.tvMaximumPrice);
        final SeekBar sbPrice = findViewById(R.id.sbPrice);

        sbPrice.setOnSeekBarChangeListener(new FilterSeekBarListener(this));
        layerButton.setOnClickListener(clickListener);
        closeIcon.setOnClickListener(clickListener);

        if (DatabaseQueriesKt.getConfig() != null) {
            // The negative attribute entry matches any state without state_checked, and the second
            // entry matches checked. Both use the same parsed theme colour, so checked and
            // unchecked look the same here.
            chipColors = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            ThemeUtils.parseHexColour(DatabaseQueriesKt.getConfig().themeColor),
                            ThemeUtils.parseHexColour(DatabaseQueriesKt.getConfig().themeColor)
                    }
            );
        } else {
            // With no config, both states use colorGray50 from the application instance, which
            // HotelApp.onCreate assigns at start.
            chipColors = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            androidx.core.content.ContextCompat.getColor(HotelApp.instance, R.color.colorGray50),
                            HotelApp.instance.getColor(R.color.colorGray50)
                    }
            );
        }

        //Configure amenities container
        amenitiesLayout = findViewById(R.id.rlAmenitiesChips);
        chipGroup = new ChipGroup(this);
        chipGroup.setSingleSelection(true);
        String[] categoryChipLabels = new String[]{"DIGITAL KEY", "SPA", "PETS ALLOWED", "FREE WIFI", "CLUB FLOOR"};
        for (String label : categoryChipLabels) {
            Chip chip = new Chip(this);
            // Each chip gets its own drawable from the Material filter chip style before the
            // setters below, so the background, stroke and text settings apply to that drawable.
            ChipDrawable chipDrawable = ChipDrawable.createFromAttributes(this, null, 0, R.style.Widget_MaterialComponents_Chip_Filter);
            chip.setChipDrawable(chipDrawable);
            chip.setText(label);
            chipGroup.setSingleSelection(true);
            ColorStateList backgroundColors = getResources().getColorStateList(R.color.colorGray70);
            chip.setChipBackgroundColor(backgroundColors);
            chipDrawable.setChipStrokeWidth(2f);
            ColorStateList strokeColors = getResources().getColorStateList(R.color.colorGray50);
            chip.setChipStrokeColor(strokeColors);
            chip.setTextColor(getResources().getColorStateList(R.color.colorGray50));
            chip.setCheckedIconVisible(false);
            // Chip min height and chip spacing take pixel values, so 110 and 30 are raw pixels,
            // not dp.
            chip.setChipMinHeight(110f);
            chip.setRippleColor(chipColors);
            chipGroup.setChipSpacing(30);
            chipGroup.addView(chip);
        }
        // The group is added to its container only after all five chips are in it.
        amenitiesLayout.addView(chipGroup);

        // Every chip is reset to gray first; a cleared selection gives an id with no chip, and the
        // null check skips it. The checked chip alone is then shown in chipColors. Both groups
        // share this listener.
        ChipGroup.OnCheckedChangeListener highlightCheckedChip = (group, checkedId) -> {
            for (int i = 0; i < group.getChildCount(); i++) {
                Chip other = (Chip) group.getChildAt(i);
                other.setChipStrokeColor(getResources().getColorStateList(R.color.colorGray50));
                other.setTextColor(getResources().getColorStateList(R.color.colorGray50));
                other.setSelected(false);
            }
            // An id with no matching chip in this group gives null, which the check below skips.
            Chip mChipItem = group.findViewById(checkedId);
            if (mChipItem != null) {
                // Each new selection shows the chip's label as a long toast.
                Toast.makeText(this, mChipItem.getText().toString(), Toast.LENGTH_LONG).show();
                mChipItem.setChipStrokeColor(chipColors);
                mChipItem.setTextColor(chipColors);
                mChipItem.setSelected(true);
            }
        };
        chipGroup.setOnCheckedChangeListener(highlightCheckedChip);

        //Configure vicinities container
        vicinitiesLayout = findViewById(R.id.rlVicinitiesChips);
        // The field now points to the vicinities group. The amenities group stays on screen
        // through amenitiesLayout, with its listener already attached.
        chipGroup = new ChipGroup(this);
        chipGroup.setSingleSelection(true);
        String[] vicinityChipsLabels = new String[]{"DUBAI AIRPORT", "METRO STATION", "SHOPPING MALL"};
        for (String label : vicinityChipsLabels) {
            Chip chip = new Chip(this);
            ChipDrawable chipDrawable = ChipDrawable.createFromAttributes(this, null, 0, R.style.Widget_MaterialComponents_Chip_Filter);
            chip.setChipDrawable(chipDrawable);
            chip.setText(label);
            chipGroup.setSingleSelection(true);
            ColorStateList backgroundColors = getResources().getColorStateList(R.color.colorGray70);
            chip.setChipBackgroundColor(backgroundColors);
            chipDrawable.setChipStrokeWidth(2f);
            ColorStateList strokeColors = getResources().getColorStateList(R.color.colorGray50);
            chip.setChipStrokeColor(strokeColors);
            chip.setTextColor(getResources().getColorStateList(R.color.colorGray50));
            chip.setCheckedIconVisible(false);
            chip.setChipMinHeight(110f);
            chip.setRippleColor(chipColors);
            chipGroup.setChipSpacing(30);
            chipGroup.addView(chip);
        }
        vicinitiesLayout.addView(chipGroup);

        // Same listener as the amenities group.
        chipGroup.setOnCheckedChangeListener(highlightCheckedChip);
    }

    /**
     * This anonymous listener is created at construction, so it is ready when onCreate registers
     * it on the two buttons.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnFilterLayer:
                    filterPanel.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
                    layerButton.setVisibility(View.INVISIBLE);
                    break;
                case R.id.ivClose:
                    finish();
                    break;
            }
        }
    };
}
