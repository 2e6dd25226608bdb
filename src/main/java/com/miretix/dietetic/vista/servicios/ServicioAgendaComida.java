package com.miretix.dietetic.vista.servicios;

import android.content.Context;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.AgendaComidaDto;
import com.miretix.dietetic.negocio.dtos.MenuDto;
import com.miretix.dietetic.negocio.objetos.AgendaComida;
import com.miretix.dietetic.negocio.objetos.Menu;
import com.miretix.dietetic.persistencia.daos.utils.Conexion;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;

import java.util.ArrayList;
import java.util.Date;

/**
 * ServicioAgendaComida
 * 
 * Capa de Servicios. Implementa todos los métodos para manejar
 *  la agenda -> modificarAgendaComida, insertarAgendaComida...
 */
public class ServicioAgendaComida {

	//
	// Public
	//
	
	/**
	 * Obtiene el objeto AgendaComidaDto con toda su estructura de clases
	 *  para un menu concreto el cual existe en la agenda
	 * @param 	ctx 			Contiene el objeto context de la app
	 * @param 	fechaMenu 		Fecha del menu a consultar
	 * @param 	idUsuario 		Entero con el identificador del usuario
	 * @return 	AgendaComidaDto con una instancia del dto
	 * @throws 	exception 		Si ocurre algun error en la consulta
	 */
	public static AgendaComidaDto consultarAgendaComida(Context ctx, Date fechaMenu, int idUsuario) throws Exception {
		// Reads use the single-argument Conexion, while the write operations below build it with
		// true.
		ConexionI conexion = new Conexion(ctx);
		// The id is boxed so the call reaches the private overload that takes a connection.
		return consultarAgendaComida(conexion, fechaMenu, Integer.valueOf(idUsuario));
	}

	/**
	 * Elimina el objeto agendaComida y los elementos de su menu
	 * @param		ctx 			Contiene el objeto context de la app
	 * @param 		dtoParam 		AgendaComidaDto que contiene la informacion a eliminar
	 * @return 		El dto con la agenda actualizada
	 * @throws 		exception 		si ocurre algun error en la eliminacion
	 */
	public static AgendaComidaDto eliminarAgendaComida(Context ctx, AgendaComidaDto dtoParam) throws Exception {
		ConexionI conexion = new Conexion(ctx, true);
		return eliminarAgendaComida(conexion, dtoParam);
	}
	
	/**
	 * Graba o modifica todo el objeto agendaComida, incluyendo sus elementos y menu..
	 *  Si la agenda ya tiene identificador, esta la actualiza
	 *  
	 * @param 		ctx 			Contiene el objeto context de la app
	 * @param 		dtoParam 		AgendaComidaDto que contiene la informacion a grabar
	 * @return 		Un DTO AgendaComidaDto
	 * @throws 		Exception. Si ocurre algun error en la grabacion
	 */
	public static AgendaComidaDto grabarAgendaComida(Context ctx, AgendaComidaDto dtoParam) throws Exception {
		ConexionI conexion = new Conexion(ctx, true);
		// An id of 0 means a new agenda and any other value updates it. get_id() must not be null,
		// because comparing it with 0 unboxes it.
		if (dtoParam.get_id() == ConstantesDietetic.ID_NUEVO) { // insertar
			return insertarAgendaComida(conexion, dtoParam);
		} else { // modificamos
			return modificarAgendaComida(conexion, dtoParam);
		}
	}

	
	//
	// Private
	//
	
	/**
	 * Este método graba una nueva agenda junto con su menu y sus elementos
	 * 
	 * @return AgendaComidaDto que contiene el objeto Dto. 
	 * @throws Exception 
	 */
	private static AgendaComidaDto insertarAgendaComida(ConexionI conexion, AgendaComidaDto dtoParam) throws Exception {
		MenuDto menuGrabado;
		AgendaComida agendaComida = null;
		boolean bCorrecto = true;
		try {
			conexion.beginTransaction();
			// The menu is saved first because the agenda row stores its id as idMenuDia.
			menuGrabado = ServicioMenu.grabarMenuConexion(conexion, dtoParam.getMenu());

			// Si se ha grabado el menuDia de la agenda bien...
			if (menuGrabado.get_id() != null || menuGrabado.get_id() != 0) {
				
				// The saved menu id is copied into the dto and its menu so the agenda and the
				// element rows refer to the same menu.
				dtoParam.setIdMenuDia(menuGrabado.get_id());
				dtoParam.getMenu().set_id(menuGrabado.get_id());
				dtoParam.getMenu().setIdMenu(menuGrabado.get_id());
				
				/* Grabamos aún sin los elementos del menu */
				agendaComida = new AgendaComida(dtoParam).grabar(conexion);
				
				// The new agenda id is written back so the dto reflects the inserted row.
				dtoParam.set_id(agendaComida.getDto().get_id());
				dtoParam.setIdAgendaComida(agendaComida.getDto().get_id());
				
				if (agendaComida.getDto().get_id() != null  ||  agendaComida.getDto().get_id() != 0) {
					
					// Grabamos los elementos: desayuno(1) -> almuerzo(2) -> comida(3) -> merienda(4) -> cena(5) -> recena(6)
					long iResult = 0;
					dtoParam.getMenu().setIdMenu(agendaComida.getDto().getIdMenuDia());
					if (bCorrecto) {
						// Meal slots are saved in order, with codes 1 to 6. A slot is attempted
						// only if every earlier slot wrote all of its elements. Success means the
						// returned count equals the list size, so an empty list succeeds with 0.
						iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_DESAYUNO, dtoParam.getListaElementosDtoDes());
						if (iResult != dtoParam.getListaElementosDtoDes().size() && bCorrecto) {
							bCorrecto = false;
						} else {
							// Only a list that was written in full is copied onto the dto that is
							// returned.
							agendaComida.getDto().setListaElementosDtoDes(dtoParam.getListaElementosDtoDes());
						}
					}
					if (bCorrecto) {
						iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_ALMUERZO, dtoParam.getListaElementosDtoAlm());
						if (iResult != dtoParam.getListaElementosDtoAlm().size() && bCorrecto) {
							bCorrecto = false;
						} else {
							agendaComida.getDto().setListaElementosDtoAlm(dtoParam.getListaElementosDtoAlm());
						}
					}
					if (bCorrecto) {
						iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_COMIDA, dtoParam.getListaElementosDtoCom());
						if (iResult != dtoParam.getListaElementosDtoCom().size() && bCorrecto) {
							bCorrecto = false;
						} else {
							agendaComida.getDto().setListaElementosDtoCom(dtoParam.getListaElementosDtoCom());
						}
					}
					if (bCorrecto) {
						iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_MERIENDA, dtoParam.getListaElementosDtoMer());
						if (iResult != dtoParam.getListaElementosDtoMer().size() && bCorrecto) {
							bCorrecto = false;
						} else {
							agendaComida.getDto().setListaElementosDtoMer(dtoParam.getListaElementosDtoMer());
						}
					}
					if (bCorrecto) {
						iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_CENA, dtoParam.getListaElementosDtoCen());
						if (iResult != dtoParam.getListaElementosDtoCen().size() && bCorrecto) {
							bCorrecto = false;
						} else {
							agendaComida.getDto().setListaElementosDtoCen(dtoParam.getListaElementosDtoCen());
						}
					}
					if (bCorrecto) {
						iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_RECENA, dtoParam.getListaElementosDtoRec());
						if (iResult != dtoParam.getListaElementosDtoRec().size() && bCorrecto) {
							bCorrecto = false;
						} else {
							agendaComida.getDto().setListaElementosDtoRec(dtoParam.getListaElementosDtoRec());
						}
					}
					
					// The transaction is marked successful only when all six slots succeeded.
					// Otherwise it ends unmarked, and the menu and agenda writes are not confirmed
					// either.
					if (bCorrecto) {
						conexion.setTransactionSuccessful();
					}
				}
			}
			conexion.endTransaction();
		} catch (Exception e) {
			conexion.endTransaction();
			// On an exception the connection is closed before the exception is rethrown.
			conexion.cerrarConexion();
			throw e;
		} finally {
			conexion.endTransaction();
		}
		if (bCorrecto) {
			conexion.setTransactionSuccessful();
		}

		conexion.cerrarConexion();

		return agendaComida.getDto();
	}

	/**
	 * Obtiene la agenda para una fecha de usuario concreto. 
	 * @param conexion	Contiene el objeto de conexion a la bbdd
	 * @param fecha		Contiene en date la fecha a solicitar la agenda
	 * @param idUsuario	Identificador del usuario
	 * @return	Un Dto con la agenda
	 * @throws Exception
	 */
	private static AgendaComidaDto consultarAgendaComida(ConexionI conexion, Date fecha, Integer idUsuario) throws Exception {
		AgendaComida agendaComida;
		
		try{
			agendaComida = AgendaComida.obtenerAgendaComida(conexion, fecha, idUsuario);
		} catch (Exception e) {
			throw e;
		}
		conexion.cerrarConexion();
		return agendaComida.getDto();
	}

	/**
	 * Modifica una agenda existente.
	 * 1. Graba la agenda a partir del objeto dtoParam
	 * 2. Graba los elementos de cada tipo de menu con los nuevos valores
	 *  que tendra la modificacion (mediante el objeto dtoParam)
	 * @param conexion
	 * @param dtoParam
	 * @return AgendaComidaDto con todos sus elementos. <br/>
	 * 		   Podría suceder que los elementos no se hubiesen actualizado. Pero la agenda si <br/>
	 * @throws Exception   
	 */
	private static AgendaComidaDto modificarAgendaComida(ConexionI conexion, AgendaComidaDto dtoParam) throws Exception {
		// Unlike insertion, the menu itself is not saved again; elements are written against the
		// menu id already held in dtoParam.
		AgendaComida agendaComida = new AgendaComida(dtoParam);
		boolean bCorrecto = true;
		try {
			conexion.beginTransaction();
			agendaComida = agendaComida.grabar(conexion);
			
			if (agendaComida.getDto().get_id() != null  ||  agendaComida.getDto().get_id() != 0) {
				
				// modificamos los los elementos del menu
				long iResult = 0;
				// Desayuno
				if (bCorrecto) {
					// Same slot order and all-or-nothing rule as in insertion: a failed slot stops
					// the rest and leaves the transaction unmarked.
					iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_DESAYUNO, dtoParam.getListaElementosDtoDes());
					if (iResult != dtoParam.getListaElementosDtoDes().size() && bCorrecto) {
						bCorrecto = false;
					} else {
						agendaComida.getDto().setListaElementosDtoDes(dtoParam.getListaElementosDtoDes());
					}
				}
				// Almuerzo
				if (bCorrecto) {
					iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_ALMUERZO, dtoParam.getListaElementosDtoAlm());
					if (iResult != dtoParam.getListaElementosDtoAlm().size() && bCorrecto) {
						bCorrecto = false;
					} else {
						agendaComida.getDto().setListaElementosDtoAlm(dtoParam.getListaElementosDtoAlm());
					}
				}
				// Comida
				if (bCorrecto) {
					iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_COMIDA, dtoParam.getListaElementosDtoCom());
					if (iResult != dtoParam.getListaElementosDtoCom().size() && bCorrecto) {
						bCorrecto = false;
					} else {
						agendaComida.getDto().setListaElementosDtoCom(dtoParam.getListaElementosDtoCom());
					}
				}
				// Merienda
				if (bCorrecto) {
					iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_MERIENDA, dtoParam.getListaElementosDtoMer());
					if (iResult != dtoParam.getListaElementosDtoMer().size() && bCorrecto) {
						bCorrecto = false;
					} else {
						agendaComida.getDto().setListaElementosDtoMer(dtoParam.getListaElementosDtoMer());
					}
				}
				// Cena
				if (bCorrecto) {
					iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_CENA, dtoParam.getListaElementosDtoCen());
					if (iResult != dtoParam.getListaElementosDtoCen().size() && bCorrecto) {
						bCorrecto = false;
					} else {
						agendaComida.getDto().setListaElementosDtoCen(dtoParam.getListaElementosDtoCen());
					}
				}
				// Recena
				if (bCorrecto) {
					iResult = ServicioElemento.grabarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_RECENA, dtoParam.getListaElementosDtoRec());
					if (iResult != dtoParam.getListaElementosDtoRec().size() && bCorrecto) {
						bCorrecto = false;
					} else {
						agendaComida.getDto().setListaElementosDtoRec(dtoParam.getListaElementosDtoRec());
					}
				}
				
				if (bCorrecto) {
					conexion.setTransactionSuccessful();
				}
			}
			conexion.endTransaction();
		} catch (Exception e) {
			conexion.endTransaction();
			conexion.cerrarConexion();
			throw e;
		} finally {
			conexion.endTransaction();
		}
		
		if (bCorrecto) {
			conexion.setTransactionSuccessful();
		}

		conexion.cerrarConexion();
		return agendaComida.getDto();
	}

	/**
	 * Elimina la agendaComida. Si se ha eliminado, elimina todos los elementos
	 *  de su menu; si se eliminan todos, devuelve la agenda vacia con su menu,
	 *  si no, devuelve el dto recibido
	 * @param conexion 		Contiene el objeto conexion
	 * @param dtoParam 		AgendaComidaDto que contiene la informacion a eliminar
	 * @return agendaComidaDto
	 * @throws exception  	Si ocurre algun error en la eliminacion
	 */
	private static AgendaComidaDto eliminarAgendaComida(ConexionI conexion, AgendaComidaDto dtoParam) throws Exception {
		AgendaComida agendaComida = new AgendaComida(dtoParam);
		// If the agenda is not deleted, this empty new dto is what gets returned.
		AgendaComidaDto agendaComidaDto = new AgendaComidaDto();
		
		try {
			conexion.beginTransaction();
			agendaComida = agendaComida.eliminar(conexion);
			// A null or 0 id after eliminar signals that the agenda row was removed.
			if (agendaComida.getDto().get_id() == null || agendaComida.getDto().get_id() == 0) {
				// The deleted count is compared with the total of all six lists, so slot code 0 is
				// expected to cover every slot. For example, 2 breakfast and 3 lunch elements with
				// the other slots empty require exactly 5 deletions.
				long iCont = Menu.eliminarListaElementosDelMenu(conexion, dtoParam.getMenu().get_id(), ConstantesDietetic.MOMENTO_CUALQUIERA);
				if (iCont == (dtoParam.getListaElementosDtoAlm().size() + dtoParam.getListaElementosDtoDes().size() + dtoParam.getListaElementosDtoCom().size() 
						+ dtoParam.getListaElementosDtoMer().size() + dtoParam.getListaElementosDtoCen().size() + dtoParam.getListaElementosDtoRec().size())) {
					// Fresh empty lists and a re-read menu give the caller an empty agenda that is
					// still bound to its menu id.
					agendaComida.getDto().setListaElementosDtoDes(new ArrayList<>());
					agendaComida.getDto().setListaElementosDtoAlm(new ArrayList<>());
					agendaComida.getDto().setListaElementosDtoCom(new ArrayList<>());
					agendaComida.getDto().setListaElementosDtoMer(new ArrayList<>());
					agendaComida.getDto().setListaElementosDtoCen(new ArrayList<>());
					agendaComida.getDto().setListaElementosDtoRec(new ArrayList<>());
					agendaComida.setMenu(AgendaComida.obtenerMenu(conexion, agendaComida.getDto().getIdMenuDia(), ConstantesDietetic.MOMENTO_CUALQUIERA));
					agendaComida.getDto().setMenu(agendaComida.getMenu().getDto());
					conexion.setTransactionSuccessful();
					agendaComidaDto = agendaComida.getDto();
				} else {
					// When the counts differ, the transaction stays unmarked and the dto passed in
					// is returned unchanged.
					agendaComidaDto = dtoParam;
				}
			}
		} catch (Exception e) {
			conexion.cerrarConexion();
			throw e;
		} finally {
			conexion.endTransaction();
		}
		
		conexion.cerrarConexion();
		
		return agendaComidaDto;
	}

	public static boolean sePuedeModificar(AgendaComidaDto dto) {
		// TODO: condición que comprueba
		return true;
	}
	
	public static boolean sePuedeEliminar(AgendaComidaDto dto) {
		// TODO: condición que comprueba
		return true;
	}
	
	/**
	 * Graba el flag de completado del menu seleccionado
	 * @param 	context
	 * @param 	fechaMenu
	 * @param 	idUsuario
	 * @param 	completado
	 * @return 	El resultado de la grabacion, -1 si ocurre algun error
	 */
	public static int grabarCheckMenuCompletado(Context context, Date fechaMenu, int idUsuario, boolean completado) {
		// The result stays at -1 if saving throws, because the exception is swallowed.
		int iResult = -1;
		Conexion conexion = new Conexion(context, true);
		try {
			iResult = AgendaComida.grabarCheckMenuCompletado(conexion, fechaMenu, idUsuario, completado);
		} catch (Exception ex) {
		}
		// The connection is closed on both the success and the failure path.
		conexion.cerrarConexion();
		return iResult;
	}

}
