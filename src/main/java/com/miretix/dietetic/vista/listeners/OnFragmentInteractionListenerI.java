package com.miretix.dietetic.vista.listeners;

import android.view.View;

/**
 * Interfáz que define los métodos para interactuar con el padre
 */
public interface OnFragmentInteractionListenerI {

	void itemClick(String nombreView, int id, int posId, byte idTipoElemento);
	public void onLongClick(View view, int position);
	void itemAnadido(int num);
	void actualizarEnergia(byte tipoElementoActualizar); // EVENTO
	void redimensionarComponente(byte idMomento, int sumarNumElementos);

}
