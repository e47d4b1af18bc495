package unnamed

/**
 * A loaded resource that a Transcoder takes and gives.
 */
interface Resource
