/*
 * A stateless singleton that builds a new CustomScaleInAnimator on each invoke, so no instance is
 * shared.
 */
package com.zalrivik.v3.activities

import com.zalrivik.v3.widget.CustomScaleInAnimator

/**
 * 创建 CustomScaleInAnimator
 */
internal object CustomScaleInAnimatorFactory : Function0<CustomScaleInAnimator> {
    override fun invoke(): CustomScaleInAnimator {
        return CustomScaleInAnimator()
    }
}
