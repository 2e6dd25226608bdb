/*
 * Static entry points for saving, reading and deleting menus, and for building one table row for a
 * food or dish in a menu. Each public method that takes a Context opens its own Conexion (writes
 * pass true as the second argument) and hands it to a private worker that begins the transaction,
 * does the work and closes the connection. grabarMenuConexion instead accepts the caller's
 * connection: if that connection is already in a transaction, the workers join it and leave
 * beginning, committing, ending and closing to the caller. The table-row lookup drops its errors
 * and returns an empty dto.
 */
package com.miretix.dietetic.vista.servicios;

import android.content.Context;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.negocio.dtos.MenuDto;
import com.miretix.dietetic.negocio.objetos.AlimentoMenu;
import com.miretix.dietetic.negocio.objetos.Menu;
import com.miretix.dietetic.negocio.objetos.PlatoMenu;
import com.miretix.dietetic.persistencia.daos.utils.Conexion;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;

public class ServicioMenu {

	public ServicioMenu() {
		super();
	}

    public static MenuDto consultarMenu (Context context, Integer idMenu) throws Exception {
    	ConexionI conexion= new Conexion(context);
    	return consultarMenu(conexion, idMenu);
    }

	public static MenuDto eliminarMenu(Context context, MenuDto dtoParam) throws Exception {
		ConexionI	conexion= new Conexion(context, true);
		return eliminarMenu(conexion, dtoParam);
	}

    public static  MenuDto grabarMenu  (Context context, MenuDto dtoParam) throws Exception {
    	ConexionI conexion= new Conexion(context, true);
    	// A null id or ID_NUEVO goes to insertarMenu and any other id goes to modificarMenu; both
    	// workers delegate the write to Menu.grabar.
    	if (dtoParam.getIdMenu() != null && dtoParam.getIdMenu() != ConstantesDietetic.ID_NUEVO) return modificarMenu(conexion, dtoParam);
    	else											 return insertarMenu   (conexion, dtoParam);
    }
	public static  MenuDto grabarMenuConexion  (ConexionI conexion, MenuDto dtoParam) throws Exception {
    	// Same dispatch as grabarMenu, but on a connection the caller owns, so several saves can
    	// share one outer transaction.
    	if (dtoParam.getIdMenu() != null && dtoParam.getIdMenu() != ConstantesDietetic.ID_NUEVO) return modificarMenu(conexion, dtoParam);
    	else											 return insertarMenu   (conexion, dtoParam);
    }

	private static MenuDto insertarMenu( ConexionI conexion, MenuDto dtoParam) throws Exception {
		Menu	menu=new Menu(dtoParam);
		// The same flag guards begin, mark-successful, end and close, so a transaction the caller
		// already opened is neither committed nor closed here.
		boolean seEstaYaEnTransaccion=conexion.inTransaction();
		try {
				if (!seEstaYaEnTransaccion) conexion.beginTransaction();
				menu= menu.grabar(conexion);
				if (!seEstaYaEnTransaccion) conexion.setTransactionSuccessful();
		}catch (Exception e) {
			   // Only a transaction begun here is ended, without having been marked successful,
			   // before the exception is rethrown.
			   if (!seEstaYaEnTransaccion) {
				   conexion.endTransaction();
				   conexion.cerrarConexion();
			   }
		       throw e;
		}finally {}
		// This runs only when grabar returned normally, so a transaction begun here has been
		// marked successful before it is ended.
		if (!seEstaYaEnTransaccion) {
			conexion.endTransaction();
			conexion.cerrarConexion();
		}
		return menu.getDto();
	}

	private static MenuDto consultarMenu (ConexionI conexion, Integer idMenu) throws Exception {
		Menu	menu;
		try {
				// MOMENTO_CUALQUIERA is passed as the moment of day, so the lookup is not
				// restricted to one moment.
				menu=Menu.obtenerMenu(conexion, idMenu, ConstantesDietetic.MOMENTO_CUALQUIERA);
		}catch (Exception e){
			   throw e;
		}finally {}
		// The connection is closed after the read, so it is never reused.
		conexion.cerrarConexion();
		return menu.getDto();
	}

	private static MenuDto modificarMenu(ConexionI conexion, MenuDto dtoParam) throws Exception {
		// Same steps as insertarMenu, including the outer-transaction handling; only the dispatch
		// in grabarMenu tells them apart.
		Menu	menu=new Menu(dtoParam);
		boolean seEstaYaEnTransaccion=conexion.inTransaction();
		try {
				if (!seEstaYaEnTransaccion) conexion.beginTransaction();
				menu= menu.grabar(conexion);
				if (!seEstaYaEnTransaccion) conexion.setTransactionSuccessful();
		}catch (Exception e) {
			   if (!seEstaYaEnTransaccion) {
				   conexion.endTransaction();
				   conexion.cerrarConexion();
			   }
		       throw e;
		}finally {}
		if (!seEstaYaEnTransaccion) {
			conexion.endTransaction();
			conexion.cerrarConexion();
		}
		return menu.getDto();
	}

	private static MenuDto eliminarMenu(ConexionI conexion, MenuDto dtoParam) throws Exception {
		Menu	menu=new Menu(dtoParam);
		boolean seEstaYaEnTransaccion=conexion.inTransaction();
		try {
				if (!seEstaYaEnTransaccion) {
					conexion.beginTransaction();
				}
			    // The id is read before eliminar reassigns menu, so the food deletion below uses
			    // the id that was passed in.
			    Integer	iIdMenu= menu.getDto().getIdMenu();
				menu= menu.eliminar(conexion);
				// The commit is marked only when deleting the menu's foods does not return -1; if
				// it returns -1, a transaction begun here is ended unmarked.
				if (AlimentoMenu.eliminarTodosLosAlimentosDelMenu(conexion, iIdMenu, ConstantesDietetic.MOMENTO_CUALQUIERA) != -1) {
					if (!seEstaYaEnTransaccion) conexion.setTransactionSuccessful();
				}
				// The transaction is ended inside the try, so the block after the catch only has
				// to close the connection.
				if (!seEstaYaEnTransaccion) conexion.endTransaction();
		}catch (Exception e) {
		   if (!seEstaYaEnTransaccion){
			   conexion.endTransaction();
			   conexion.cerrarConexion();
			   }
		   throw e;
		} finally {}
		if (!seEstaYaEnTransaccion){
			conexion.cerrarConexion();
		}
		return menu.getDto();
	}

	/**
	 * Picks AlimentoMenu or PlatoMenu by idTipoElem; any other type, or any exception, returns the
	 * empty DtoElemento_ParaTabla built below, and the connection is closed in every case.
	 */
	public static DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
			Context context, int idElemento, int idMenu, Double dCantidad, Byte idUnidad, Byte idMomentoDia, int iModo, byte idTipoElem) {
		  ConexionI conexion=new Conexion(context);
		  DtoElemento_ParaTabla dto= new DtoElemento_ParaTabla();
		  try {
			  if (idTipoElem == ConstantesDietetic.ALIMENTO)
			  {
				  dto = AlimentoMenu.obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
						  conexion, idElemento, idMenu, dCantidad, idUnidad, idMomentoDia, iModo);
			  }
			  else
			  if (idTipoElem == ConstantesDietetic.PLATO)
			  {
				  dto = PlatoMenu.obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(
						  conexion, idElemento, idMenu, dCantidad, idUnidad, idMomentoDia, iModo);
			  }
		  }catch (Exception e) {}
		  conexion.cerrarConexion();
		  return dto;
	}
}
