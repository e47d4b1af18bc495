/*
 * Computes a crop box around a content rectangle whose size follows a fixed width:height grid,
 * then widens it by a margin. It sizes the box to cover the content, shrinks it toward the option
 * limits if the content still fits, grows it to the image's minimum target size, centres it on the
 * content and returns it with the content rect.
 */
package unnamed;

import android.graphics.Rect;

public final class AspectRatioCropper implements CropStrategy {
   public final int ratioWidth;
   public final int ratioHeight;
   /**
    * When true, a square content rect counts as portrait; otherwise a square is treated as
    * landscape.
    */
   public final boolean portrait;

   public AspectRatioCropper(int ratioWidth, int ratioHeight, boolean portrait) {
      this.ratioWidth = ratioWidth;
      this.ratioHeight = ratioHeight;
      this.portrait = portrait;
   }

   @Override
   public final CropResult crop(Rect contentRect, ShareOptions options, ImageSize imageSize) {
      // An empty rect yields no crop at all rather than a zero-sized box.
      if (ViewportMath2.isEmptyRect(contentRect)) {
         return CropResult.none();
      } else {
         Rect contentRectSquared = ViewportMath2.normalized(contentRect);
         // Copied so the content rect passed to CropResult.of cannot be changed by later steps.
         Rect originalContentRect = new Rect(contentRectSquared);
         int width = originalContentRect.width();
         int height = originalContentRect.height();
         AspectRatioCropper.Size size;
         if (width > 0 && height > 0) {
            boolean isPortrait = false;
            float aspect = (float) width / height;
            // Portrait boxes are sized from the height first, landscape boxes from the width
            // first, and the other side is derived from the ratio.
            if (this.portrait ? aspect <= 1.0F : aspect < 1.0F) {
               isPortrait = true;
            }
            int ratioHeight = this.ratioHeight;
            int ratioWidth = this.ratioWidth;
            int h;
            int w;
            // Smallest ratio-aligned box that covers the content
            if (isPortrait) {
               h = ViewportMath2.alignTo(height, ratioHeight);
               w = ViewportMath2.alignTo(h * ratioWidth / ratioHeight, ratioWidth);
               // If deriving width from height left the box narrower than the content, the width
               // drives instead so both sides cover the content.
               if (w < width) {
                  w = ViewportMath2.alignTo(width, ratioWidth);
                  h = ViewportMath2.alignTo(w * ratioHeight / ratioWidth, ratioHeight);
               }
            } else {
               w = ViewportMath2.alignTo(width, ratioWidth);
               h = ViewportMath2.alignTo(w * ratioHeight / ratioWidth, ratioHeight);
               if (h < height) {
                  h = ViewportMath2.alignTo(height, ratioHeight);
                  w = ViewportMath2.alignTo(h * ratioWidth / ratioHeight, ratioWidth);
               }
            }
            // Shrink to the maximum size, but only if the content still fits
            int maxWidth = options.maxWidth;
            int maxHeight = options.maxHeight;
            if (w > maxWidth || h > maxHeight) {
               float currentWidth = w;
               float currentHeight = h;
               // The smaller factor keeps both sides within their limits; for a 1200x900 box and a
               // 1000x1000 limit it is about 0.83.
               float factor = Math.min(maxWidth / currentWidth, maxHeight / currentHeight);
               int scaledWidth = (int) (currentWidth * factor);
               if (ratioWidth > 0) {
                  // Rounds down to a multiple of the ratio, which can leave the scaled box smaller
                  // than the content.
                  scaledWidth = scaledWidth / ratioWidth * ratioWidth;
               }
               int scaledHeight = (int) (currentHeight * factor);
               if (ratioHeight > 0) {
                  scaledHeight = scaledHeight / ratioHeight * ratioHeight;
               }
               // The shrunk size is kept only if it still covers the content; otherwise the larger
               // box stays.
               if (scaledWidth >= width && scaledHeight >= height) {
                  h = scaledHeight;
                  w = scaledWidth;
               }
            }
            // Grow so the box reaches the image's minimum target size
            int sideA = imageSize.width;
            int sideB = imageSize.height;
            float minSide = Math.min(sideA, sideB);
            float scaleFactor = options.scaleFactor;
            // With a 1080x1920 image and scaleFactor 2, minTarget is 540 and maxTarget is 960.
            int minTarget = (int) (minSide / scaleFactor);
            int maxTarget = (int) (Math.max(sideA, sideB) / scaleFactor);
            // A portrait box needs its height at maxTarget and width at minTarget; a landscape box
            // needs the reverse.
            if (isPortrait) {
               if (h < maxTarget || w < minTarget) {
                  float currentHeight = h;
                  float currentWidth = w;
                  // The larger of the two scales lifts whichever side falls further short, so both
                  // sides reach their targets before alignment.
                  float scale = Math.max(maxTarget / currentHeight, minTarget / currentWidth);
                  h = ViewportMath2.alignTo((int) (currentHeight * scale), ratioHeight);
                  w = ViewportMath2.alignTo((int) (currentWidth * scale), ratioWidth);
               }
            } else if (w < maxTarget || h < minTarget) {
               float currentWidth = w;
               float currentHeight = h;
               float scale = Math.max(maxTarget / currentWidth, minTarget / currentHeight);
               w = ViewportMath2.alignTo((int) (currentWidth * scale), ratioWidth);
               h = ViewportMath2.alignTo((int) (currentHeight * scale), ratioHeight);
            }
            size = new Size(w, h);
         } else {
            // A content rect without positive width and height gets a zero-sized box.
            size = new Size(0, 0);
         }
         int extraLeft = size.width - originalContentRect.width();
         // Odd extra space goes to the right and bottom: 5 extra pixels give 2 on the left and 3
         // on the right.
         int expectedPaddingH = extraLeft / 2;
         int extraTop = size.height - originalContentRect.height();
         int expectedPaddingV = extraTop / 2;
         int extraRight = size.width - originalContentRect.width() - expectedPaddingH;
         int extraBottom = size.height - originalContentRect.height() - expectedPaddingV;
         Rect boxRect = new Rect(originalContentRect.left - expectedPaddingH, originalContentRect.top - expectedPaddingV, originalContentRect.right + extraRight, originalContentRect.bottom + extraBottom);
         Rect safeContentRect = new Rect(boxRect);
         int insetDelta = -options.minQuality;
         // Insetting by a negative amount grows the box by minQuality on every side.
         safeContentRect.inset(insetDelta, insetDelta);
         return CropResult.of(safeContentRect, originalContentRect);
      }
   }

   public static final class Size {
      public final int width;
      public final int height;

      public Size(int width, int height) {
         this.width = width;
         this.height = height;
      }
   }
}
