/*
 * Serializable entry read from a list row's tag by ItemClickListener and passed whole as the
 * Intent extra "item". The two filling constructors set different fields, and whatever one leaves
 * out stays null, 0 or false; position has no setter, so it is fixed at construction.
 */
package unnamed;

import java.io.Serializable;

public class CaiPiaoItem implements Serializable {
   private String title;
   private String subtitle;
   private int position;
   private boolean selected;
   private String url;
   private int count;

   public CaiPiaoItem() {
   }

   public CaiPiaoItem(String title, int position, boolean selected, String url) {
      this.title = title;
      this.position = position;
      this.selected = selected;
      this.url = url;
   }

   /**
    * The argument order puts subtitle before title, unlike the other constructor.
    */
   public CaiPiaoItem(String subtitle, String title, int position, boolean selected) {
      this.subtitle = subtitle;
      this.title = title;
      this.position = position;
      this.selected = selected;
   }

   public int getCount() {
      return this.count;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getTitle() {
      return this.title;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public int getPosition() {
      return this.position;
   }

   public boolean isSelected() {
      return this.selected;
   }

   public String getUrl() {
      return this.url;
   }
}
