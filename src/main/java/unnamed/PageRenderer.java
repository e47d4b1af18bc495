/*
 * Renders the board's visible strokes into a new Bitmap that is sized and framed by ShareOptions.
 * render unions the bounds of the visible stroke items, passes that rect to the crop strategy
 * registered for the options' crop mode, and derives the bitmap size from the crop bounds, the
 * margin and the scale factor. It then fills a background, may draw a dot, grid or line texture,
 * and sets up the canvas transform from the crop result's matrix or from its own scale and
 * translation. Finally it draws each stroke into an offscreen layer. Null is returned when the
 * crop bounds come out empty, including when no strategy exists for the mode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.tool.doodlesdk.bean.BoardInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PageRenderer {

    /**
     * Supplies the crop strategies keyed by CropMode; a mode with no entry makes render return
     * null.
     */
    public final TransformCache transformCache;
    public final ShapeLayoutHelper shapeLayout;
    public final BoardStyle boardStyle;
    public final KeyCodeConverter metrics;

    public PageRenderer() {
        this.transformCache = new TransformCache();
        this.shapeLayout = new ShapeLayoutHelper();
        this.boardStyle = new BoardStyle();
        this.metrics = new KeyCodeConverter();
    }

    /**
     * Returns a new bitmap, or null. The board shapes are read twice, once for bounds and once for
     * drawing, and the viewport from DoodleBoardManager supplies the reference sizes.
     */
    @Nullable
    public final Bitmap render(@NonNull BoardController controller, @NonNull ShareOptions options) {
        // Union of the bounds of all visible strokes
        Rect unionRect = new Rect();
        // The first non-empty stroke bounds seeds the union and later ones are merged into it;
        // empty bounds are ignored.
        boolean hasBounds = false;
        for (BoardItem item : controller.copyShapes()) {
            if (item instanceof ShapeStrokeItem) {
                Stroke stroke = item.stroke;
                if (stroke != null && stroke.visible) {
                    Rect strokeBounds = stroke.getBounds();
                    if (!strokeBounds.isEmpty()) {
                        if (!hasBounds) {
                            unionRect.set(strokeBounds);
                            hasBounds = true;
                            continue;
                        }
                        unionRect.union(strokeBounds);
                    }
                }
            }
        }
        // With no visible strokes, the crop strategy receives an empty rect.
        Rect boundingBoxRect = hasBounds ? new Rect(unionRect) : new Rect();

        CropStrategy cropStrategy = transformCache.strategies.get(options.cropMode);
        CropResult cropResult;
        if (cropStrategy == null) {
            cropResult = CropResult.empty();
        } else {
            CanvasSize viewport = DoodleBoardManager.getInstance().viewport;
            // 1920x1080 is the fallback reference size when the viewport is missing or has a
            // non-positive side.
            int refWidth = 1920;
            int refHeight = 1080;
            int actualWidth = 1920;
            int actualHeight = 1080;
            
            if (viewport != null && viewport.width > 0 && viewport.height > 0) {
                actualWidth = viewport.width;
                actualHeight = viewport.height;
                if (actualWidth > 0 && actualHeight > 0) {
                    refWidth = actualWidth;
                    refHeight = actualHeight;
                }
            }
            
            ImageSize refImageSize = new ImageSize(refWidth, refHeight, actualWidth, actualHeight);
            cropResult = cropStrategy.crop(boundingBoxRect, options, refImageSize);
        }

        // Callers must handle null. The missing-strategy case lands here through CropResult.empty.
        if (cropResult.getBounds().isEmpty()) {
            return null;
        }

        // minQuality serves as a margin in pixels on every side of the bitmap, so 20 adds 40
        // pixels to each dimension.
        int margin = options.minQuality;

        int contentWidth;
        int contentHeight;

        // In these three modes the crop size is only multiplied by the scale, with no margin; for
        // example, 960x540 at scale 2 gives 1920x1080.
        if (options.cropMode == ShareOptions.CropMode.FIXED_SIZE ||
            options.cropMode == ShareOptions.CropMode.THUMBNAIL_ADAPTIVE ||
            options.cropMode == ShareOptions.CropMode.SMART_CROP) {
            Rect cropRect = cropResult.getBounds();
            float s = options.scaleFactor;
            contentWidth = Math.round(cropRect.width() * s);
            contentHeight = Math.round(cropRect.height() * s);
        } else {
            Rect cropRect = cropResult.getBounds();
            int baseWidth = cropRect.width();
            int baseHeight = cropRect.height();

            // The margin is removed before scaling and added back afterwards, so it stays a fixed
            // pixel width whatever the scale. Example: a 1000x600 crop with margin 20 and scale 2
            // gives 960x560, then 1920x1120, then 1960x1160.
            int contentW = Math.max(0, baseWidth - (margin * 2));
            int contentH = Math.max(0, baseHeight - (margin * 2));

            contentWidth = Math.round(contentW * options.scaleFactor);
            contentHeight = Math.round(contentH * options.scaleFactor);

            contentWidth = Math.max(1, contentWidth);
            contentHeight = Math.max(1, contentHeight);

            // Debug output skips the size cap.
            if (!options.debug) {
                if (contentWidth > options.maxWidth || contentHeight > options.maxHeight) {
                    // The cap fits the content into the maximum size minus the margins and keeps
                    // its aspect ratio. Example: 8000x4000 with max 4096 and margin 20 gives a
                    // scale of min(4056/8000, 4056/4000) = 0.507, so the content becomes 4056x2028
                    // and the bitmap 4096x2068.
                    float contentScale = Math.min(
                            (float) (options.maxWidth - margin * 2) / (float) contentWidth,
                            (float) (options.maxHeight - margin * 2) / (float) contentHeight
                    );
                    contentWidth = Math.round(contentWidth * contentScale);
                    contentHeight = Math.round(contentHeight * contentScale);
                    contentWidth = Math.max(1, contentWidth);
                    contentHeight = Math.max(1, contentHeight);
                }
            }

            contentWidth = contentWidth + margin * 2;
            contentHeight = contentHeight + margin * 2;
        }

        // The fixed-size modes can round down to 0, and createBitmap rejects non-positive sizes.
        contentWidth = Math.max(1, contentWidth);
        contentHeight = Math.max(1, contentHeight);

        int bitmapWidth = contentWidth;
        int bitmapHeight = contentHeight;

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, options.bitmapConfig);

        if (bitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        int actualCanvasWidth = bitmap.getWidth();
        int actualCanvasHeight = bitmap.getHeight();

        CropTransform cropTransform = cropResult.transform;

        // targetSize carries the fill colour set by ExportOptionsFactory.
        int backgroundColor = options.targetSize;
        int textureType;
        // Signatures and options without keepAspect use the colour from the options and draw no
        // texture. Otherwise the board's own background colour and texture replace it.
        if (options.sourceType == ShareOptions.SourceType.SIGNATURE || !options.keepAspect) {
            textureType = 0;
        } else {
            BoardInfo info = controller.boardInfo;
            backgroundColor = info.backgroundColor;
            textureType = info.textureType;
        }
        canvas.drawColor(backgroundColor);

        // Texture types: 1 = dots, 2 = grid, 3 = horizontal lines
        if (options.keepAspect && textureType != 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The texture colour is black at alpha 0x1A on light backgrounds and white at the same
            // alpha on dark ones, so it stays faint on either.
            paint.setColor(ColorUtils.calculateLuminance(backgroundColor) > 0.5 ? 0x1A000000 : 0x1AFFFFFF);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(Dimens.getDimension(Dimens.texture_line_width));

            CanvasSize textureViewport = DoodleBoardManager.getInstance().viewport;
            // The viewport size is the reference for scaling texture spacing; a missing viewport
            // or a zero side falls back to the bitmap's size.
            int canvasRefWidth = textureViewport != null ? textureViewport.width : actualCanvasWidth;
            int canvasRefHeight = textureViewport != null ? textureViewport.height : actualCanvasHeight;
            if (canvasRefWidth == 0) {
                canvasRefWidth = actualCanvasWidth;
            }
            if (canvasRefHeight == 0) {
                canvasRefHeight = actualCanvasHeight;
            }

            Rect textureBounds;
            float textureScale;
            // With a crop transform, the texture covers the source rect and is drawn under the
            // transform's matrix at scale 1, so it scales with the strokes. Without one, it covers
            // the bitmap and is scaled by bitmap size over viewport size; a 960x540 bitmap with a
            // 1920x1080 viewport halves the spacing and radius.
            if (cropTransform != null) {
                textureBounds = new Rect(cropTransform.sourceRect);
                textureScale = 1.0f;
            } else {
                textureBounds = new Rect(0, 0, actualCanvasWidth, actualCanvasHeight);
                textureScale = Math.min((float) actualCanvasWidth / canvasRefWidth,
                        (float) actualCanvasHeight / canvasRefHeight);
            }

            int textureSave;
            if (cropTransform != null) {
                textureSave = canvas.save();
                canvas.concat(cropTransform.matrix);
            } else {
                // -1 marks that nothing was saved, so no restore happens after the texture.
                textureSave = -1;
            }

            if (textureType == 1) {
                float spacing = Dimens.getDimension(Dimens.texture_dot_spacing) * textureScale;
                float radius = Dimens.getDimension(Dimens.texture_dot_radius) * textureScale;
                // A non-positive spacing would leave the loops stuck without advancing, so the
                // texture is skipped instead.
                if (!(spacing <= 0f) && !(radius <= 0f)) {
                    for (float x = textureBounds.left; x < textureBounds.right; x += spacing) {
                        for (float y = textureBounds.top; y < textureBounds.bottom; y += spacing) {
                            canvas.drawCircle(x, y, radius, paint);
                        }
                    }
                }
            } else if (textureType == 2) {
                float spacing = Dimens.getDimension(Dimens.texture_grid_spacing) * textureScale;
                if (!(spacing <= 0f)) {
                    paint.setStyle(Paint.Style.STROKE);
                    for (float x = textureBounds.left; x < textureBounds.right; x += spacing) {
                        canvas.drawLine(x, textureBounds.top, x, textureBounds.bottom, paint);
                    }
                    for (float y = textureBounds.top; y < textureBounds.bottom; y += spacing) {
                        canvas.drawLine(textureBounds.left, y, textureBounds.right, y, paint);
                    }
                }
            } else if (textureType == 3) {
                float spacing = Dimens.getDimension(Dimens.texture_line_spacing) * textureScale;
                if (!(spacing <= 0f)) {
                    paint.setStyle(Paint.Style.STROKE);
                    for (float y = textureBounds.top; y < textureBounds.bottom; y += spacing) {
                        canvas.drawLine(textureBounds.left, y, textureBounds.right, y, paint);
                    }
                }
            }

            if (cropTransform != null && textureSave >= 0) {
                canvas.restoreToCount(textureSave);
            }
        }

        // Two rects come from the crop result: the fixed-size branch scales by getBounds but
        // translates by cropRect's origin, while the margin branch uses getBounds for both.
        Rect fullBounds = cropResult.getBounds();
        Rect contentBounds = new Rect(cropResult.cropRect);

        // Taking this save before any content transform lets the later restoreToCount undo all of
        // the scaling and translation at once.
        int saveCount = canvas.save();

        float contentScale;
        float translateX;
        float translateY;

        if (cropTransform != null) {
            // Only the matrix affects drawing here; the scale and offsets are just recorded.
            canvas.concat(cropTransform.matrix);
            contentScale = cropTransform.scale;
            translateX = cropTransform.offsetX;
            translateY = cropTransform.offsetY;
        } else if (options.cropMode == ShareOptions.CropMode.FIXED_SIZE ||
                   options.cropMode == ShareOptions.CropMode.THUMBNAIL_ADAPTIVE ||
                   options.cropMode == ShareOptions.CropMode.SMART_CROP) {

            // Scale maps the crop bounds onto the bitmap. Translation is applied after scaling, so
            // the crop origin lands at 0,0. Example: 960x540 bounds at scale 2 give 2.0.
            contentScale = Math.min(
                    (float) actualCanvasWidth / (float) fullBounds.width(),
                    (float) actualCanvasHeight / (float) fullBounds.height()
            );

            translateX = -contentBounds.left;
            translateY = -contentBounds.top;

            canvas.scale(contentScale, contentScale);
            canvas.translate(translateX, translateY);
        } else {
            // Fits the crop bounds less their margins into the bitmap less its margins, guarding
            // against division by zero.
            contentScale = Math.min(
                    (float) (actualCanvasWidth - margin * 2) / (float) Math.max(1, fullBounds.width() - margin * 2),
                    (float) (actualCanvasHeight - margin * 2) / (float) Math.max(1, fullBounds.height() - margin * 2)
            );

            int effectiveMargin = margin;
            int effectiveContentW = Math.max(0, fullBounds.width() - effectiveMargin * 2);
            int effectiveContentH = Math.max(0, fullBounds.height() - effectiveMargin * 2);

            // When the bounds are wider than twice the margin, this equals -margin, so a bounds
            // point at left + margin lands on the bitmap's margin. Example: left 100, width 1000,
            // margin 20 gives translateX -120, and x = 120 maps to 20 + s * 0 = 20. Narrower
            // bounds give minus half the width instead.
            float viewportCenterX = (effectiveContentW - fullBounds.width()) / 2f;
            float viewportCenterY = (effectiveContentH - fullBounds.height()) / 2f;

            translateX = viewportCenterX - fullBounds.left;
            translateY = viewportCenterY - fullBounds.top;

            // The content starts inside the bitmap's margin.
            canvas.translate(margin, margin);
            canvas.scale(contentScale, contentScale);
            canvas.translate(translateX, translateY);
        }

        // Strokes are drawn into an offscreen layer that is composited over the background and
        // texture when it is restored.
        int layerCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        float panX = controller.offsetX;
        float panY = controller.offsetY;
        float zoom = controller.zoom;

        // With a crop transform, pan and zoom take identity values so only the matrix places the
        // strokes. Otherwise each stroke also receives the controller's current pan and zoom.
        if (cropTransform != null) {
            panX = 0f;
            panY = 0f;
            zoom = 1f;
        }

        // The shapes are fetched again here rather than reused from the bounds pass.
        CopyOnWriteArrayList<BoardItem> items = controller.copyShapes();
        for (BoardItem item : items) {
            if (item instanceof ShapeStrokeItem) {
                Stroke stroke = item.stroke;
                if (stroke != null && stroke.visible) {
                    stroke.draw(canvas, panX, panY, zoom);
                }
            }
        }

        // The layer is restored first, compositing the strokes, and then the outer save is popped
        // to drop the content transform.
        canvas.restoreToCount(layerCount);

        canvas.restoreToCount(saveCount);

        return bitmap;
    }

}
