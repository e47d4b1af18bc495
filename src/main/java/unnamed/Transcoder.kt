package unnamed

/**
 * Turns one loaded resource into another (RenderHelper's type 7 role).
 */
interface Transcoder {
    fun transcode(resource: Resource?, options: TranscodeOptions): Resource?
}
