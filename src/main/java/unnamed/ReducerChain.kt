package unnamed

/** The home store's reducers, asked in list order. */
class ReducerChain(val reducers: List<StateReducer>)
