package com.miretix.dietetic.vista.listeners;

import android.view.View;

/**
 * Interfáz que define los métodos para interactuar con el padre
 */
public interface OnFragmentInteractionListenerI {

	/**
	 * idMenu is a String here, while itemAnadido receives the menu identifier as an int.
	 */
	void itemClick(String idMenu, int tipoFragment, int idComida, byte tipoMenu);
	public void onLongClick(View view, int position);
	void itemAnadido(int idMenu);
	void actualizarEnergia(byte actualizarEnergia); // EVENTO
	void redimensionarComponente(byte tipoMenu, int tipoActividad);

}
