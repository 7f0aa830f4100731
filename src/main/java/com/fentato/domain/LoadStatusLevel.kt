/*
 * Lists the load states: BuildingBaseline, then four colour levels in declared order.
 */
package com.fentato.domain

enum class LoadStatusLevel { BuildingBaseline, Green, Yellow, Orange, Red }
