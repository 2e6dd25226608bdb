package com.miretix.dietetic.vista.listeners;

/**
 * Implemented by the parent; numFragment selects which navigation menu option it listens to.
 */
public interface OnActualizarInteractionListenerI {

	/**
	 * Este listener cambia la opción del menúNavegación de la que escuchar al padre.
	 * */

	void cambioPadre(int numFragment);

}
