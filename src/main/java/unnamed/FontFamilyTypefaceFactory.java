/*
 * Builds platform Typefaces from font resources, provider entries or content URIs by loading each
 * file as a Font, gathering the fonts into a FontFamily, and styling a CustomFallbackBuilder after
 * the family member closest to the requested style. The stream and best-font entry points always
 * throw instead. Any failure while building yields null rather than an exception.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class FontFamilyTypefaceFactory extends TypefaceCreator {
   @Override
   public final Typeface createFromStream(Context context, InputStream in) {
      throw new RuntimeException("Do not use this function in API 29 or later.");
   }

   @Override
   public final Typeface createFromResource(Context context, Resources resources, int resId, String path, int style) {
      try {
         Font font = (new Font.Builder(resources, resId)).build();
         FontFamily family = (new FontFamily.Builder(font)).build();
         // The typeface takes the style of the single font loaded from the resource.
         return (new Typeface.CustomFallbackBuilder(family)).setStyle(font.getStyle()).build();
      } catch (Exception e) {
         return null;
      }
   }

   @Override
   public final Typeface createFromProvider(Context context, FontResources.FontFamilyEntry entry, Resources resources, int style) {
      Typeface typeface;
      try {
         FontFamily.Builder fontFamilyBuilder = null;
         FontResources.FontFileEntry[] fontEntries = entry.fonts;
         int count = fontEntries.length;

         for (int index = 0; index < count; ++index) {
            FontResources.FontFileEntry fontFileEntry = fontEntries[index];

            Font platformFont;
            try {
               platformFont = (new Font.Builder(resources, fontFileEntry.resourceId)).setWeight(fontFileEntry.weight).setSlant(fontFileEntry.italic ? 1 : 0).setTtcIndex(fontFileEntry.ttcIndex).setFontVariationSettings(fontFileEntry.variationSettings).build();
            } catch (IOException e) {
               // A font file that fails to load is skipped, so the family holds only the entries
               // that loaded.
               continue;
            }

            // FontFamily.Builder needs its first font in the constructor, so the builder is
            // created lazily from the first font that loads.
            if (fontFamilyBuilder == null) {
               fontFamilyBuilder = new FontFamily.Builder(platformFont);
            } else {
               fontFamilyBuilder.addFont(platformFont);
            }
         }

         // Null when no entries were given or none of them loaded.
         if (fontFamilyBuilder == null) {
            return null;
         }

         FontFamily family = fontFamilyBuilder.build();
         Font bestFont = closestFont(family, style);
         typeface = (new Typeface.CustomFallbackBuilder(family)).setStyle(bestFont.getStyle()).build();
      } catch (Exception e) {
         return null;
      }

      return typeface;
   }

   @Override
   public final Typeface createFromFonts(Context context, FontFileInfo[] fonts, int style) {
      ContentResolver resolver = context.getContentResolver();

      try {
         FontFamily.Builder fontFamilyBuilder = null;
         int count = fonts.length;

         for (int index = 0; index < count; ++index) {
            FontFileInfo font = fonts[index];

            try {
               // Opens each font URI read-only through the context's content resolver.
               ParcelFileDescriptor fd = resolver.openFileDescriptor(font.uri, "r", null);

               build: {
                  try {
                     if (fd != null) {
                        Font platformFont = (new Font.Builder(fd)).setWeight(font.weight).setSlant(font.italic ? 1 : 0).setTtcIndex(font.ttcIndex).build();
                        if (fontFamilyBuilder == null) {
                           fontFamilyBuilder = new FontFamily.Builder(platformFont);
                        } else {
                           fontFamilyBuilder.addFont(platformFont);
                        }
                     }
                     // Leaving the labelled block on success reaches the close below, so the
                     // descriptor is closed on both the success and failure paths.
                     break build;
                  } catch (Throwable e) {
                     try {
                        fd.close();
                     } catch (Throwable closeError) {
                        // A failure while closing is attached to the original error so that error
                        // is what propagates.
                        e.addSuppressed(closeError);
                     }

                     throw e;
                  }
               }

               if (fd != null) {
                  fd.close();
               }
            } catch (IOException e) {
            }
         }

         if (fontFamilyBuilder != null) {
            FontFamily family = fontFamilyBuilder.build();
            Font bestFont = closestFont(family, style);
            return (new Typeface.CustomFallbackBuilder(family)).setStyle(bestFont.getStyle()).build();
         }

         return null;
      } catch (Exception e) {
         return null;
      }
   }

   @Override
   public final FontFileInfo findBestFont(int style, FontFileInfo[] fonts) {
      throw new RuntimeException("Do not use this function in API 29 or later.");
   }

   /** Picks the font of the family whose style is nearest to the requested bold/italic flags. */
   public static Font closestFont(FontFamily family, int style) {
      // Bit 1 of style asks for bold (weight 700, else 400) and bit 2 for italic (slant 1); style
      // 3 targets bold italic.
      FontStyle targetStyle = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 : 0);
      Font currentBestFont = family.getFont(0);
      int currentBestDistance = styleDistance(targetStyle, currentBestFont.getStyle());

      for(int i = 1; i < family.getSize(); ++i) {
         Font targetFont = family.getFont(i);
         int targetDistance = styleDistance(targetStyle, targetFont.getStyle());
         // Strict less-than keeps the earlier font on ties, so font 0 wins when every distance is
         // equal.
         if (targetDistance < currentBestDistance) {
            currentBestFont = targetFont;
            currentBestDistance = targetDistance;
         }
      }

      return currentBestFont;
   }

   /** One point per 100 weight units apart, plus 2 when the slants differ. */
   public static int styleDistance(FontStyle a, FontStyle b) {
      int slantDistance = a.getSlant() == b.getSlant() ? 0 : 2;
      // Integer division ignores differences under 100: weights 700 and 650 count as 0 apart,
      // while 700 and 400 with differing slants give 3 + 2 = 5.
      int weightDistance = Math.abs(a.getWeight() - b.getWeight()) / 100;
      return slantDistance + weightDistance;
   }
}
