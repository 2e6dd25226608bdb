package com.miretix.dietetic.vista.listeners;

/**
 * Implemented by the fragments; cambioPadre hands them the id of the element they now belong to.
 */
public interface OnActualizarInteractionListenerI {

	/**
	 * Este listener cambia la opción del menúNavegación de la que escuchar al padre.
	 * */

	void cambioPadre(int idElementoPadre);

}
