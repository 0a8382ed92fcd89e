/*
 * A SizeResolver that always reports ResolvedSize.UNSPECIFIED for every request. All instances
 * compare equal and share one hash code, which keeps equals and hashCode consistent.
 */
package ui.size

import w6.SizeRequest

class RealSizeResolver : SizeResolver {

    override fun resolve(request: SizeRequest): ResolvedSize {
       return ResolvedSize.UNSPECIFIED
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is RealSizeResolver
    }

    override fun hashCode(): Int {
        return ResolvedSize.UNSPECIFIED.hashCode()
    }

    override fun toString(): String {
        return "RealSizeResolver(size=${ResolvedSize.UNSPECIFIED})"
    }
}
