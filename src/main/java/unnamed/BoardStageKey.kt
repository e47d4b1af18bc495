package unnamed

// The guide's toolbar targets (RectMapUpdater keys the anchors by them)
typealias BoardStageKey = HomeSection
