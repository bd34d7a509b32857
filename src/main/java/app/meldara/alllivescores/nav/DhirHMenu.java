/*
 * A horizontal menu bar whose entries are built in code. addItem creates a MenuItem, an icon
 * stacked over a one-line label inside a vertical container. It adds the item to items and its
 * container as a child of this layout, so both keep the same order. Containers share the bar's
 * width equally. Highlighting is per item, and nothing here clears other items, so callers decide
 * which item is highlighted.
 */
package app.meldara.alllivescores.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class DhirHMenu extends LinearLayout {




    /**
     * An inner, non-static class, so its views use the enclosing menu's Context and a MenuItem can
     * only be created through a DhirHMenu instance. The field initializers run before the
     * constructor body.
     */
    public class MenuItem
    {
        public LinearLayout container=new LinearLayout(getContext());
        public ImageView icon=new ImageView(getContext());
        public TextView label=new TextView(getContext());
        public int selectedColor;
        public int normalColor;
        public MenuItem(String label,int icon_res,int normalColor,int selectedColor)
        {
            this.selectedColor=selectedColor;
            this.normalColor=normalColor;
            // Zero width with weight 1 splits the bar evenly, so with four items each container
            // gets a quarter of the width.
            this.container.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
            this.container.setOrientation(LinearLayout.VERTICAL);

            this.container.setGravity(Gravity.CENTER);
            // setPadding takes pixels, so these paddings do not scale with screen density.
            this.container.setPadding(8,8,8,8);

            // Weight 1 inside the vertical container lets the icon take whatever height the
            // wrap-content label leaves.
            this.icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f));
            this.icon.setImageResource(icon_res);
            this.icon.setAdjustViewBounds(true);
            this.icon.setPadding(4,4,4,4);
            this.icon.setColorFilter(normalColor);
            // Starting at 0.8 matches the unhighlighted state in setHighlighted, so the first
            // highlight animates from 0.8 to 1.
            this.icon.setScaleX(0.8f);
            this.icon.setScaleY(0.8f);

            this.container.addView(this.icon);
            this.label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.label.setText(label);
            this.label.setMaxLines(1);
            this.label.setGravity(Gravity.CENTER);
            this.label.setTextColor(normalColor);
            this.container.addView(this.label);
            // Resolves the theme's selectableItemBackgroundBorderless attribute and uses its
            // resource id for the container background. Any exception leaves the item built
            // without that background.
            try {

                TypedValue outValue = new TypedValue();
                DhirHMenu.this.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                this.container.setBackground(b.b.d.a.a_2.b(DhirHMenu.this.getContext(), outValue.resourceId));
            }
            catch (Exception e)
            {

            }


        }
        public void setHighlighted(boolean status)
        {
            int color;
            float scale;
            if(!status)
            {
                this.label.setTextColor(this.normalColor);
                color=this.normalColor;
                scale=0.8f;
                this.icon.setColorFilter(color);
            }
            else{
                this.label.setTextColor(this.selectedColor);
                color=this.selectedColor;
                scale=1f;
                this.icon.setColorFilter(color);
            }
            // Colors switch at once, while the icon scale animates over 100 ms between 0.8
            // (normal) and 1 (highlighted).
            this.icon.animate().scaleY(scale).scaleX(scale).setDuration(100);
        }


    }
    /**
     * Holds items in the order they were added, matching the order of the containers among this
     * layout's children.
     */
    public ArrayList<MenuItem> items=new ArrayList<>();
    @Override
    public void onAttachedToWindow() {
        // Set on every attach, before super, so these override any orientation or gravity given in
        // XML.
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        super.onAttachedToWindow();
    }

    public DhirHMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public MenuItem addItem(String label,int icon,int normalColor,int selectedColor)
    {
        MenuItem menuItem=new MenuItem(label,icon,normalColor,selectedColor);
        this.items.add(menuItem);
        this.addView(menuItem.container);
        return menuItem;
    }
}
