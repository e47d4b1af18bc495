package unnamed

/**
 * Options of one transcode; none are read.
 */
class TranscodeOptions
