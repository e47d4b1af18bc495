/*
 * A ScopeBase over ParentScope, built from the given default ParentContainer.
 */
package unnamed

class DefaultParentScope(
    defaultParent: ParentContainer,
) : ScopeBase<ParentScope>(defaultParent)
