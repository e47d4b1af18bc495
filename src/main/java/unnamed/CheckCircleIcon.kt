/*
 * Builds a filled 24 by 24 check-circle icon on the first read and caches it in _checkCircle, so
 * later reads return the same instance.
 */
package unnamed

public val CheckCircle: VectorIcon
    get() {
        if (_checkCircle != null) {
            return _checkCircle!!
        }
        val builder = VectorIcon.Builder("Filled.CheckCircle", 24.0f, 24.0f, 24.0f, 24.0f)
        val fill = SolidFill(Color2.defaultFill)
        val path = PathRecorder()
        // Draws the outer circle of radius 10 centred at (12, 12), starting from its top point
        // (12, 2).
        path.moveTo(12.0f, 2.0f)
        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
        path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
        path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
        path.close()
        // The second subpath traces the check mark, starting from its bottom tip at (10, 17).
        path.moveTo(10.0f, 17.0f)
        path.lineToRelative(-5.0f, -5.0f)
        path.lineToRelative(1.41f, -1.41f)
        path.lineTo(10.0f, 14.17f)
        path.lineToRelative(7.59f, -7.59f)
        path.lineTo(19.0f, 8.0f)
        path.lineToRelative(-9.0f, 9.0f)
        path.close()
        VectorIcon.Builder.addPath(builder, path.nodes, fill)
        _checkCircle = builder.build()
        return _checkCircle!!
    }

private var _checkCircle: VectorIcon? = null
